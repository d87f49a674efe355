package com.mirivio.android.audio.ui.bookmark

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier
import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.audio.manifest.toc.Chapter
import com.mirivio.android.audio.ui.Progress
import com.mirivio.android.content.bookmark.BookmarkBuilder
import com.mirivio.android.content.bookmark.BookmarkType
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider
import java.util.concurrent.TimeUnit

/**
 * Builds and stores the bookmark of an audiobook from its playback progress, for the player's
 * bookmark handler and for the car (Auto) player.
 */
class AudiobookPlayerBookmarkUtil {
    companion object {
        /**
         * No bookmark is built while the chapter is unknown or the position is negative. The tag id
         * holds whole seconds of the position, truncated (90500 ms gives "90").
         */
        fun buildBookmark(signalType: SignalType, progress: Progress, chapter: Chapter, item: LibraryItem): BookmarkTuple? {
            if (chapter == Chapter.NULL || progress.currentPosition < 0) return null
            val bookmark = BookmarkBuilder(item.entitlementId, BookmarkType.AudioTimestamp)
                .tagId(TimeUnit.MILLISECONDS.toSeconds(progress.currentPosition).toString())
                // Fraction of the book played, e.g. 90000 / 3600000 = 0.025.
                .bookProgress(progress.currentPosition.toDouble() / progress.totalDuration)
                .chapterNumber(chapter.index)
                .date(DateUtil.getStandardDate())
                .build()
            return BookmarkTuple(item, bookmark, signalType == SignalType.SAVE_AND_SEND)
        }

        /**
         * Saves the bookmark, moves the item up in the reading order and tells listeners the book's
         * progress changed (from the progress it had before this bookmark).
         */
        fun saveBookmarkAndReadingState(
            bookmarkProvider: BookmarkProvider,
            readingStateDbProvider: ReadingStateDbProvider,
            bookDataContentChangedNotifier: BookDataContentChangedNotifier,
            tuple: BookmarkTuple,
        ) {
            val item = tuple.item
            val bookmark = tuple.bookmark
            val timestamp = DateUtil.getStandardDate()
            val oldProgress = item.progress
            bookmarkProvider.saveBookmark(bookmark)
            readingStateDbProvider.updatePriorityTimestamp(bookmark.entitlementId, timestamp)
            item.setPriorityTimestamp(timestamp)
            item.setBookmark(bookmark)
            bookDataContentChangedNotifier.notifyBookProgressChanged(item.id, item.progress, oldProgress)
        }
    }
}
