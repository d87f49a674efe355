/*
 * Runs a text search inside a book for the React Native side and streams the hits back as events.
 * searchBook resets state, parses the term and submits a BookSearchTask, which reports hits back
 * through this adapter's add and showTaskDone callbacks. A poll coroutine sends any hits not yet
 * delivered every two seconds. The hit cache is shared between the task callbacks and the poll, so
 * every access goes through a lock on the cache. showTaskDone and cancelSearch stop the poll and
 * send an end event; all events are skipped while no RNEventHandler is set.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.ir.search.query.api.Query
import com.mirivio.android.ir.search.query.api.SearchState
import com.mirivio.android.ir.search.query.model.QueryBuilderImpl
import com.mirivio.android.ir.search.query.parser.PlainQueryParser
import com.mirivio.android.ir.search.ui.BookSearchConfig
import com.mirivio.android.ir.search.ui.BookSearchTask
import com.mirivio.android.ir.search.ui.ISearchResultAdapter
import com.mirivio.android.ir.search.ui.SearchResult
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.screens.reactnative.RNEventHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookSearchHelper(
    private val contentProvider: SaxLiveContentProvider,
    private val ioDispatcherIO: CoroutineContext,
) : ISearchResultAdapter {
    private val tag = BookSearchHelper::class.simpleName
    private var searchTask: BookSearchTask? = null
    /**
     * Filled by add from the search task and read by the poll.
     */
    private val searchResultsCache = mutableListOf<SearchResult>()
    /**
     * Hits already delivered; filtering uses contains, so it depends on SearchResult equality.
     */
    private val searchResultsSent = mutableListOf<SearchResult>()
    private val pollScope = CoroutineScope(ioDispatcherIO)
    /**
     * Read by the poll loop on each pass; stopPoll clears it.
     */
    private var isPollActive = false
    private var rnEventHandler: RNEventHandler? = null
    private var searchTerm: String? = null

    suspend fun searchBook(searchTerm: String, volume: Volume) = withContext(ioDispatcherIO) {
        Log.i(
            tag, "Searching for searchTerm: $searchTerm on volumeId: ${volume.id}"
        )
        this@BookSearchHelper.searchTerm = searchTerm
        val libraryItem: LibraryItem? = contentProvider.getLibraryItem(volume.id)
        // Falls back to -1 when there is no library item, bookmark or chapter number.
        val currentChapter = libraryItem?.bookmark?.chapterNumber?.toInt() ?: -1
        synchronized(searchResultsCache) { searchResultsCache.clear() }
        searchResultsSent.clear()

        // Need to parse plain text and clean
        val cleanedSearchTerm = searchTerm.replace(Regex("[\\r\\n]+"), " ")
        // Runs of CR/LF collapse to one space, so "a\r\nb" becomes "a b", and a term made only of
        // line breaks becomes " ", which still reaches the parser.
        if (cleanedSearchTerm.isNotEmpty()) {
            val query: Query? =
                PlainQueryParser.parse(QueryBuilderImpl(), cleanedSearchTerm)
            if (query != null) {
                search(query, volume, currentChapter)
                startAndExecutePoll()
            } else {
                // No task or poll is started, so the end event is the only reply for a term that
                // yields no query.
                rnEventHandler?.sendEvent("KoboBookSearchEnded", null)
            }
        }
    }

    private fun search(query: Query?, volume: Volume, currentChapter: Int) {
        // The current chapter, which may be -1, is the last constructor argument.
        val searchConfig = BookSearchConfig(
            true, true, false, BookSearchConfig.ChapterRange.ALL, currentChapter
        )

        query?.let {
            // Passing this as the adapter routes hits to add and completion to showTaskDone.
            searchTask = BookSearchTask(volume, searchConfig, query, this)
            searchTask?.submit()
        }
    }

    fun cancelSearch() {
        Log.i(tag, "Cancelling search")
        // The poll is stopped before the lists are cleared, so no further hit events go out after
        // the end event.
        stopPoll()
        rnEventHandler?.sendEvent("KoboBookSearchEnded", null)
        searchTask?.stop()
        searchTask?.cancel(true)
        synchronized(searchResultsCache) { searchResultsCache.clear() }
        searchResultsSent.clear()
    }

    fun setRNEventHandler(rnEventHandler: RNEventHandler) {
        this.rnEventHandler = rnEventHandler
    }

    override fun size(): Int {
        return synchronized(searchResultsCache) { searchResultsCache.size }
    }

    override fun add(result: SearchResult?) {
        result?.let {
            Log.i(tag, "Adding search result")
            synchronized(searchResultsCache) { searchResultsCache.add(it) }
        }
    }

    override fun set(results: MutableList<SearchResult>?) {}  // No-op

    private fun startAndExecutePoll() {
        // Sends unsent hits, then waits 2000 ms, repeating until the flag is cleared or the
        // scope's children are cancelled.
        pollScope.launch {
            isPollActive = true
            while (isPollActive && isActive) {
                sendUnsetSearchResults()
                delay(2000)
            }
        }
    }

    private fun stopPoll() {
        isPollActive = false
        pollScope.coroutineContext.cancelChildren()
    }

    /**
     * Filters under the cache lock and returns a separate list, so sending can proceed without
     * holding the lock.
     */
    private fun getUnsentSearchResults() =
        synchronized(searchResultsCache) { searchResultsCache.filter { !searchResultsSent.contains(it) } }

    /**
     * Does nothing when there are no new hits. Hits are marked as sent only after the event
     * carrying them has been issued.
     */
    private fun sendUnsetSearchResults() {
        getUnsentSearchResults().let {
            if (it.isEmpty()) return
            Log.i(tag, "Sending search results poll")
            val readableArray: WritableArray = Arguments.createArray()

            it.forEach { searchResult ->
                readableArray.pushMap(searchResult.toReadableMap())
            }
            Log.i(tag, readableArray.toString())
            rnEventHandler?.sendEvent("KoboBookSearchOnHit", readableArray)
            searchResultsSent.addAll(it)
        }
    }

    /**
     * Any state other than PENDING ends the search. The final send flushes hits that arrived after
     * the last poll tick.
     */
    override fun showTaskDone(state: SearchState, b: Boolean) {
        Log.i(tag, "Search is done with state: $state")
        if (state != SearchState.PENDING) {
            stopPoll()
            sendUnsetSearchResults()
            rnEventHandler?.sendEvent("KoboBookSearchEnded", null)
        }
    }

    /**
     * Copies the hit's chapter, match text, DOM start and end paths with their offsets, and the
     * prevStart and prevEnd values into a bridge map.
     */
    private fun SearchResult.toReadableMap(): ReadableMap {
        return Arguments.createMap().apply {
            putInt("chapter", this@toReadableMap.chapter)
            putString("match", this@toReadableMap.match)
            putString("domStartPath", this@toReadableMap.domStartPath)
            putInt("startOffset", this@toReadableMap.startOffset)
            putString("domEndPath", this@toReadableMap.domEndPath)
            putInt("endOffset", this@toReadableMap.endOffset)
            putInt("prevStart", this@toReadableMap.prevStart)
            putInt("prevEnd", this@toReadableMap.prevEnd)
        }
    }
}
