/*
 * Carries one download's id, progress and status to the notification view, along with content
 * looked up later and totals for the multi-download notification. Title, author and image come
 * from content and stay null until content is attached with copy.
 */
package com.mirivio.android.download.notifications

import com.garridex.readerlibrary.content.DownloadStatus
import com.mirivio.android.content.Content
import com.mirivio.android.download.status.DownloadEvent

data class DownloadNotificationData(
        val contentId: String,
        val progressPercent: Int,
        private val downloadStatus: DownloadStatus,
        val content: Content? = null) {

    /**
     * Events give no content, so the presenter attaches it later through copy.
     */
    constructor(downloadEvent: DownloadEvent) : this(downloadEvent.contentId,
            downloadEvent.progressPercent,
            downloadEvent.queueStatus)

    /**
     * These counters are declared in the class body, so they are left out of equals and copy; a
     * copy starts them at 0 again.
     */
    var totalCompletedDownloads = 0
    var totalFailedDownloads = 0
    var totalNumDownloads = 0

    val imageId get() = content?.imageId
    val author get() = content?.author
    val title get() = content?.title

    fun isActive() = downloadStatus.isActive()
    fun isComplete() = downloadStatus.isComplete()
    fun isFailed() = downloadStatus.isFailed()

    /**
     * When all three counters are still at their default of 0, this returns true.
     */
    fun areAllDownloadsDone() = (totalCompletedDownloads == totalNumDownloads)
}
