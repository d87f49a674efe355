/*
 * Picks the status line under a library item's card. It returns progress text when PopulatorsUtils
 * says so, otherwise a playing label, otherwise a finished, unread or unplayed label, or null.
 * Time left, or an audiobook's total length, is appended after a " | " separator, mostly for
 * audiobooks off the cover view. The library view type is read on each call, so the same item can
 * give different text after the view changes.
 */
package com.mirivio.android.views.cards.populators

import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.content.Audiobook
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.util.ReaderDateUtil
import com.mirivio.android.util.StringUtil
import com.mirivio.android.views.coverview.LibraryViewType
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver
import com.mirivio.android.views.strings.ProgressTextProvider
import com.mirivio.android.views.strings.TimeLeftTextProvider
import java.util.concurrent.TimeUnit

class ReadingStatusTextProvider(
    private val mContext: Context,
    private val mUtils: PopulatorsUtils,
    private val mProgressTextProvider: ProgressTextProvider,
    private val mTimeLeftTextProvider: TimeLeftTextProvider,
    private val mReaderDateUtil: ReaderDateUtil,
    private val mLibraryViewTypeChangedObserver: LibraryViewTypeChangedObserver) {

    operator fun get(libraryItem: LibraryItem, isPlaying: Boolean, alwaysShowTimeLeft: Boolean): String? {
        if (mUtils.shouldShowProgressText(libraryItem, isPlaying)) {
            return getProgressText(libraryItem, alwaysShowTimeLeft)
        }

        if (isPlaying) {
            return mContext.getString(R.string.currently_playing_caps)
        }

        val readingStatus = libraryItem.readingStatus
        val isFinished = readingStatus.isFinished
        // This expands to ready || !(bookmarked || preview): a bookmarked item not ready to read
        // gets null, while any item ready to read gets the unread label.
        val isUnread = !(!readingStatus.isReadyToRead && (libraryItem.isBookmarked || libraryItem.isPreview))
        var readingStatusText: String?
        if (isFinished) {
            readingStatusText = mContext.getString(R.string.finished_caps)
        } else if (!isUnread) {
            readingStatusText = null
        } else {
            val content = libraryItem.content
            val isAudiobook = content is Audiobook
            readingStatusText = mContext.getString(if (isAudiobook) R.string.unplayed_caps else R.string.unread_caps)

            // Total length is added only off the cover view and only when both the declared type
            // and the runtime class say audiobook, which also lets the cast below succeed.
            if (mLibraryViewTypeChangedObserver.currentLibraryViewType() != LibraryViewType.COVER_VIEW && content.type === ContentType.Audiobook && isAudiobook) {
                readingStatusText = readingStatusText + getAudiobookTotalTime(content as Audiobook)
            }
        }

        return readingStatusText
    }

    private fun getProgressText(item: LibraryItem, alwaysShowTimeLeft: Boolean): String {
        val progressText = mProgressTextProvider.getProgressText(item)
        // Since && binds before ||, time left is added when progress is not exactly 1.0 and either
        // the caller forces it or this is an audiobook off the cover view.
        if (item.progress != 1.0 && (alwaysShowTimeLeft || mLibraryViewTypeChangedObserver.currentLibraryViewType() != LibraryViewType.COVER_VIEW && item.content.type === ContentType.Audiobook)) {
            return progressText + getTimeLeft(item)
        }

        return progressText
    }

    private fun getTimeLeft(item: LibraryItem): String {
        val timeLeft = mTimeLeftTextProvider.getTimeLeftText(item)
        return if (StringUtil.isEmpty(timeLeft)) "" else " | $timeLeft"
    }

    private fun getAudiobookTotalTime(audiobook: Audiobook): String {
        // Duration is in seconds, so 3600 becomes 3600000 ms; a null duration becomes -1 s, i.e.
        // -1000 ms, and the text for that depends on ReaderDateUtil.
        val audiobookDuration = TimeUnit.SECONDS.toMillis((audiobook.duration ?: -1).toLong())
        val audiobookDurationText = mReaderDateUtil.getAudiobookTotalTimeText(audiobookDuration)
        return if (StringUtil.isEmpty(audiobookDurationText)) "" else " | $audiobookDurationText"
    }
}
