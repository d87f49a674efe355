/*
 * Handles a tap on a library search result. Content that BookHelper reports as openable is loaded
 * through ContentOpener, and the click is tracked. Otherwise the current download status is read
 * once. If no download is running, the item is queued and the download tracked; if one is running,
 * it is paused and the pause tracked with the screen origin. Errors from either stream are only
 * logged under TAG.
 */
package com.mirivio.android.views.cards.populators.click.library

import android.app.Activity
import android.content.Intent
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.content.Content
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.books.ContentOpener
import com.mirivio.android.util.StringUtil
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Single
import io.reactivex.internal.functions.Functions

class SearchItemClickHandler(
    private val bookHelper: BookHelper,
    private val newDownloadManager: NewDownloadManager,
    private val contentOpener: ContentOpener,
    private val downloadStatusPublisher: DownloadStatusPublisher,
    private val libraryContentAnalyticsHandler: LibraryContentAnalyticsHandler,
    private val downloadButtonAnalyticsHandler: DownloadButtonAnalyticsHandler,
    private val extras: Intent?,
    private val activity: Activity?
) {
    private val TAG = LibraryItemClickHandler::class.java.simpleName
    private val EXTRA_SCREEN_ORIGIN = "EXTRA_SCREEN_ORIGIN"
    /**
     * Becomes UNKNOWN only when there are no extras at all; with extras lacking the key, it is
     * null, and trackDownloadPaused covers that case.
     */
    private var mOrigin: String? = if (extras != null) extras.getStringExtra(EXTRA_SCREEN_ORIGIN) else ItemClickedOrigin.UNKNOWN.analyticsValue

    fun onClick(libraryItem: LibraryItem) {
        handleCardItemClick(libraryItem)
    }

    private fun handleCardItemClick(item: LibraryItem) {
        if (bookHelper.isOpenable(item.content)) {
            // The result is discarded with an empty consumer, so only failures are seen, through
            // the logged error action.
            contentOpener.loadContent(activity, item.content, extras).subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error Handling Card Item Click"))
            libraryContentAnalyticsHandler.trackItemClicked(item)
        }

        else { // not readable, current download state is unknown
            // Decides from one status reading taken at tap time, so a second tap toggles between
            // queueing and pausing.
            isDownloadInProgress(item.content).subscribe({
                if (!it) { // Download not in progress
                    trackDownloadContent(item)
                    newDownloadManager.queue(item, activity)

                } else { //download is already in progress, user chose to pause
                    trackDownloadPaused(item)
                    newDownloadManager.pause(item.id)
                }
            }, RxHelper.errorAction(TAG, "Error Handling Card Item Click"))
        }
    }

    /**
     * Takes only the first emission of the observed status; if the stream ends without one,
     * firstOrError fails and the click is just logged.
     */
    private fun isDownloadInProgress(content: Content): Single<Boolean> {
        return downloadStatusPublisher.getAndObserve(content)
            .map { it.queueStatus }
            .firstOrError()
            .map { it.isInProgress }
    }

    private fun trackDownloadPaused(item: LibraryItem) {
        // Empty or null origins fall back to UNKNOWN so the pause attribute always has a value.
        downloadButtonAnalyticsHandler.trackPauseDownloadAttribute(item, if (StringUtil.isEmpty(mOrigin)) ItemClickedOrigin.UNKNOWN.analyticsValue else mOrigin)
    }

    private fun trackDownloadContent(item: LibraryItem) {
        libraryContentAnalyticsHandler.trackDownloadContent(item)
    }

}
