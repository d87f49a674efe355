/*
 * Builds React Native arrays describing the known dictionaries and their download state, and the
 * definitions of a word in each downloaded dictionary. Both public methods are suspend functions
 * that do their work on ioDispatcher. A dictionary counts as downloaded when
 * dictionaryHelper.checkDictionary returns true. Download state uses the same status strings and
 * map shape as the DictionaryDownloader progress events.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary

import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.mirivio.android.R
import com.mirivio.android.dictionary.DictionaryDownloadManager
import com.mirivio.android.dictionary.DictionaryInfo
import com.mirivio.android.dictionary.util.DictionaryHelper
import com.mirivio.android.dictionary.util.LookupUtil
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ReaderDictionary(
    private val context: Context,
    private val ioDispatcher: CoroutineContext,
    private val dictionaryHelper: DictionaryHelper,
    private val dictionaryDownloadManager: DictionaryDownloadManager,
    private val lookupUtil: LookupUtil,
) {
    /**
     * Lists every DictionaryInfo entry, downloaded or not, in enum order, each with its current
     * download state.
     */
    suspend fun getDictionaries(): WritableArray =
        withContext(ioDispatcher) {
            val dictionaries = DictionaryInfo.values()

            Arguments.createArray().apply {
                dictionaries.forEach {
                    pushMap(it.toWritableMap())
                }
            }
        }

    /**
     * Adds one map per downloaded dictionary in enum order, and returns an empty array when none
     * is downloaded.
     */
    suspend fun getDictionariesDefinitions(query: String): WritableArray =
        withContext(ioDispatcher) {
            val downloadedDictionaries = getAllDownloadDictionaries()

            Arguments.createArray().apply {
                for (dictionary in downloadedDictionaries) {
                    val dictionaryId = dictionary.id
                    val definitionMap = getDictionaryDefinition(dictionaryId, query)
                    pushMap(definitionMap)
                }
            }
        }

    private fun getAllDownloadDictionaries(): List<DictionaryInfo> =
        DictionaryInfo.values().filter {
            dictionaryHelper.checkDictionary(it.id)
        }

    /**
     * Finds a suggestion with the trie, then looks up the definition of that suggestion rather
     * than the raw query. The status and the HTML body are built from the query, the suggestion
     * and that definition.
     */
    private fun getDictionaryDefinition(
        dictionaryId: String,
        query: String,
    ): WritableMap {
        val dictionaryInfo = DictionaryInfo.getById(dictionaryId)
        val suggestion = lookupUtil.findWithTrie(dictionaryId, query)
        val definition = lookupUtil.definition(dictionaryId, suggestion)
        val queryStatus = getQueryStatus(query, suggestion, definition)
        val definitionContent = lookupUtil.getHtmlBodyForDefinition(context, query, suggestion, definition, dictionaryId)
        // The localized no-results text is used only when the HTML body comes back empty.
        val formattedDefinitionContent = definitionContent.ifEmpty { getNoResultFoundText(query, dictionaryInfo!!) }
        return Arguments.createMap().apply {
            putString("dictionaryId", dictionaryId)
            putString("title", dictionaryInfo.getDisplayName(context))
            putString("definitionContent", formattedDefinitionContent)
            putString("queryStatus", queryStatus)
        }
    }

    private fun getQueryStatus(
        query: String,
        suggestion: String,
        definitionContent: String,
    ) = when {
        // The match is case-insensitive. Query "Colour" with suggestion "colour" and a definition
        // gives "success", suggestion "color" gives "error_suggestion", and an empty definition
        // gives "error_no_suggestion" whether or not the words match.
        query.equals(suggestion, true) && definitionContent.isNotEmpty() -> "success"
        !query.equals(suggestion, true) && definitionContent.isNotEmpty() -> "error_suggestion"
        else -> "error_no_suggestion"
    }

    private fun getNoResultFoundText(
        query: String,
        dictionaryInfo: DictionaryInfo,
    ) = context.getString(R.string.dictionary_no_results_found_for_word, "<b>$query</b>", dictionaryInfo.getDisplayName(context))

    private fun DictionaryInfo.toWritableMap(): WritableMap =
        Arguments.createMap().apply {
            putString("dictionaryId", id)
            putString("title", getDisplayName(context))
            putString("subtitle", "TODO: Add subtitle")
            putInt("size", dictionarySize)
            // downloadData uses the same dictionaryId, downloadStatus and downloadProgress keys as
            // the download progress events.
            putMap("downloadData", getCurrentDownloadState(id))
        }

    private fun getCurrentDownloadState(dictionaryId: String): WritableMap {
        val downloadStatus = getCurrentDownloadStatus(dictionaryId)
        val downloadProgress = getCurrentDownloadProgress(dictionaryId, downloadStatus)
        return Arguments.createMap().apply {
            putString("dictionaryId", dictionaryId)
            putString("downloadStatus", downloadStatus)
            putInt("downloadProgress", downloadProgress)
        }
    }

    /**
     * The order of checks matters: an active download reports DOWNLOADING even if checkDictionary
     * would already return true.
     */
    private fun getCurrentDownloadStatus(id: String): String =
        when {
            dictionaryDownloadManager.isDownloading(id) -> "DOWNLOADING"
            dictionaryHelper.checkDictionary(id) -> "COMPLETED"
            else -> "NOT_STARTED"
        }

    /**
     * COMPLETED always reports 100, and NOT_STARTED reports 0. Only DOWNLOADING asks the manager
     * for its live progress value.
     */
    private fun getCurrentDownloadProgress(
        id: String,
        downloadStatus: String,
    ): Int =
        when (downloadStatus) {
            "COMPLETED" -> 100
            "DOWNLOADING" -> dictionaryDownloadManager.getCurrentProgress(id)
            else -> 0
        }
}
