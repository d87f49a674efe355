/*
 * Fetches the cloud bookmark for a library item and, if it points somewhere else and is not older,
 * replaces the item's local bookmark and reports the new position to React Native. sync starts the
 * fetch. handleUpdatedBookmark receives the result on an io scheduler thread and turns the adopted
 * bookmark into a map for the event. If setRNEventHandler has not been called yet, the bookmark is
 * still replaced but no event is sent.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.mirivio.android.content.Volume
import com.mirivio.android.content.bookmark.Bookmark
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.content.library.item.ProgressEstimator
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.library.sync.LibrarySyncManager
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider
import com.mirivio.android.screens.reactnative.RNEventHandler
import com.mirivio.android.screens.reactnative.modules.reader.utils.BookmarkSync
import com.garridex.readerlibrary.util.Log
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

class RNReaderBookmarkSyncer constructor(
    private val librarySyncManager: LibrarySyncManager,
    private val deviceFactory: DeviceFactory,
    private val bookmarkProvider: BookmarkProvider
) {
    /**
     * Holds only the latest fetch: setting a new one disposes the previous one, so overlapping
     * sync calls never both apply results.
     */
    private val mSubscription = SerialDisposable()

    private var rnEventHandler : RNEventHandler? = null

    fun sync(libraryItem: LibraryItem) {
        val isInDemoMode = deviceFactory.isDemoModeEnabled
        // Does nothing in demo mode or when the content cannot keep cloud bookmarks.
        if (libraryItem.content.supportsCloudBookmarking() && !isInDemoMode) {
            mSubscription.set(
                BookmarkSync().getBookmark(libraryItem, librarySyncManager, bookmarkProvider)
                    .observeOn(Schedulers.io())
                    .subscribe(
                        { remoteBookmark -> handleUpdatedBookmark(remoteBookmark, libraryItem) },
                        { e -> Log.e(RNReaderBookmarkSyncer::class.java.simpleName, "Error while handling updated bookmark", e) })
            )
        }
    }

    private fun handleUpdatedBookmark(bookmark: Bookmark, item: LibraryItem) {
        val currentBookmark = item.bookmark

        if (currentBookmark.pointsToSamePlace(bookmark)) {
            return
        }

        val currentBookmarkDate = currentBookmark.date
        val remoteBookmarkDate = bookmark.date

        // Equal dates fall through, so a remote bookmark with the same timestamp but a different
        // place still replaces the local one.
        if (remoteBookmarkDate < currentBookmarkDate) {
            return
        }
        item.bookmark = bookmark
        if (item.content is Volume) {
            @Suppress("UNCHECKED_CAST")
            ProgressEstimator.initBookmarkedChapterNumber(item)
        }

        rnEventHandler?.sendEvent("KoboReaderConflictedPosition", item.bookmark.bookmarkToReadableMap())
    }

    private fun Bookmark.bookmarkToReadableMap(): ReadableMap {
        val m = Arguments.createMap();

        // Missing values are sent as zero, so a bookmark with no chapter number arrives as
        // chapterIndex 0.
        m.putInt("chapterIndex", chapterNumber ?: 0)
        m.putDouble("pagePercentageInChapter", chapterProgress ?: 0.0)
        m.putDouble("percentageOfBook", bookProgress ?: 0.0)
        m.putString("koboSpan", tagId)
        m.putString("chapter", chapterPath)

        return m
    }

    fun setRNEventHandler(rnEventHandler: RNEventHandler) {
        this.rnEventHandler = rnEventHandler
    }

    private companion object

}
