/*
 * Turns the stream of download events into notification updates. Each visible event updates the
 * shared DownloadEventCounts on an IO thread and is wrapped as notification data. The stream is
 * then reduced so that active downloads take priority, enriched with content looked up locally,
 * and dropped if it has no image id. The subscriber picks one kind of notification from the
 * counts, then clears the counts when nothing is left active or queued.
 */
package com.mirivio.android.download.notifications

import com.mirivio.android.content.Content
import com.mirivio.android.di.StartableModule
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.rxError

import io.reactivex.schedulers.Schedulers

class DownloadNotificationPresenter(
        private val statusPublisher: DownloadStatusPublisher,
        private val contentProvider: SaxLiveContentProvider,
        private val downloadEventCounts: DownloadEventCounts,
        private val view: DownloadNotificationView) : StartableModule {

    /**
     * This caches the last content lookup and is reused while that content's id stays active.
     */
    private var lastActiveContent: Content? = null

    override fun start() {
        // Buffering keeps every event, because each one updates the counts before scan. Even when
        // scan keeps earlier data, the counts already include the newest event.
        statusPublisher.observe()
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .filter { !it.isHidden() }
                .map { downloadEventCounts.updateIdCounts(it) }
                .map { DownloadNotificationData(it) }
                .scan { a, b -> selectCorrectDownloadData(a, b) }
                .map { updateLastActiveContent(it) }
                .filter { it.imageId != null }
                .subscribe({
                    // Counts are cleared only after the notification is chosen, so the final
                    // completion is still shown.
                    determineNotificationToShow(it)
                    downloadEventCounts.clearCountsIfDownloadsFinish()
                }, rxError("Error handling DownloadEvents for download notifications"))
    }

    fun clearNotifications() {
        view.clearNotifications()
        downloadEventCounts.resetCounts()
    }

    private fun selectCorrectDownloadData(a: DownloadNotificationData,
                                          b: DownloadNotificationData): DownloadNotificationData {
        // scan emits the first item unchanged. After that, a new item replaces the kept one only
        // if it is active or for the same content. For example, if a is active and then b is
        // queued, a's data is emitted again.
        if (b.isActive() || isSameContent(a, b)) {
            return b
        }
        return a
    }

    private fun isSameContent(a: DownloadNotificationData, b: DownloadNotificationData) =
            a.contentId == b.contentId

    private fun updateLastActiveContent(data: DownloadNotificationData): DownloadNotificationData {
        lastActiveContent = determineLastActiveContent(data)
        return data.copy(content = lastActiveContent)
    }

    private fun determineLastActiveContent(data: DownloadNotificationData): Content? {
        if (isLastActiveContentStillValid()) {
            return lastActiveContent // reuse the lookup, if we can
        }
        // If no content is found, imageId is null and the later filter drops the item.
        return contentProvider.getLocalContent(data.contentId)
    }

    private fun isLastActiveContentStillValid(): Boolean {
        val lastActive = lastActiveContent
        if (lastActive != null && downloadEventCounts.hasActiveId(lastActive.id)) {
            return true
        }
        return false
    }

    /**
     * The order matters. Dismissal comes first, then the multi notification. The single
     * notifications apply only when their count is exactly 1 and this data is in that state;
     * otherwise the current notification is left as is.
     */
    private fun determineNotificationToShow(data: DownloadNotificationData) {
        if (shouldDismissNotification()) {
            view.clearNotifications()
        } else if (shouldShowMultiNotification()) {
            showMulti(data)
        } else if (shouldShowActiveNotification(data)) {
            view.showActive(data)
        } else if (shouldShowCompleteNotification(data)) {
            view.showComplete(data)
        } else if (shouldShowFailedNotification(data)) {
            view.showFailed(data)
        }
    }

    /**
     * Paused ids are excluded from totalDownloads, so pausing can switch from the multi view back
     * to a single one.
     */
    private fun shouldShowMultiNotification() = (downloadEventCounts.totalDownloads > 1)

    /**
     * This dismisses when only paused, and perhaps completed, downloads remain and none failed.
     */
    private fun shouldDismissNotification(): Boolean {
        return downloadEventCounts.hasPausedDownloads()
                && downloadEventCounts.isDoneAllDownloads()
                && !downloadEventCounts.hasFailedDownloads()
    }

    /**
     * The totals are written into this data object just before it is passed on; for example, 3
     * queued with 1 completed shows 1 of 3.
     */
    private fun showMulti(data: DownloadNotificationData) {
        data.totalCompletedDownloads = downloadEventCounts.totalCompleted
        data.totalNumDownloads = downloadEventCounts.totalDownloads
        data.totalFailedDownloads = downloadEventCounts.totalFailed
        view.showMulti(data)
    }

    private fun shouldShowActiveNotification(data: DownloadNotificationData) =
            (downloadEventCounts.totalActive == 1) && data.isActive()

    private fun shouldShowCompleteNotification(data: DownloadNotificationData) =
            (downloadEventCounts.totalCompleted == 1) && data.isComplete()

    private fun shouldShowFailedNotification(data: DownloadNotificationData) =
            (downloadEventCounts.totalFailed == 1) && data.isFailed()

}
