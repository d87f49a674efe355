/*
 * Decides the content of the multi-download notification without touching Android resources. It
 * picks the counts, texts and flags, and leaves the formatting of each string to
 * MultiNotificationView. A single check, areAllDownloadsDone, drives three choices together: the
 * content text, auto-cancel and the progress value.
 */
package com.mirivio.android.download.notifications.builders

import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.download.notifications.DownloadProgress

internal class MultiNotificationPresenter(
    private val multiNotificationView: MultiNotificationView
) {

    internal fun getContentTitle(downloadNotificationData: DownloadNotificationData): CharSequence {
        // For example, 3 of 5 done with 1 failed passes 3, 5 and the view's failed text for a
        // count of 1.
        return multiNotificationView.getContentTitle(
            downloadNotificationData.totalCompletedDownloads,
            downloadNotificationData.totalNumDownloads,
            getFailedText(downloadNotificationData)
        )
    }

    internal fun getContentText(downloadNotificationData: DownloadNotificationData): CharSequence {
        return if (downloadNotificationData.areAllDownloadsDone()) {
            multiNotificationView.getCompletedDownloadsContentText()
        } else {
            multiNotificationView.getDownloadsInProgressContentText(downloadNotificationData.title)
        }
    }

    internal fun shouldAutoCancel(downloadNotificationData: DownloadNotificationData): Boolean {
        // Auto-cancel is set only when everything has finished.
        return downloadNotificationData.areAllDownloadsDone()
    }

    internal fun getDownloadProgress(downloadNotificationData: DownloadNotificationData): DownloadProgress {
        return if (downloadNotificationData.areAllDownloadsDone()) {
            // Finished downloads get a fixed DownloadProgress(0, 0). Otherwise the progress is
            // built from the data itself.
            DownloadProgress(0, 0)
        } else {
            DownloadProgress(downloadNotificationData)
        }
    }

    private fun getFailedText(data: DownloadNotificationData): CharSequence {
        // Zero failures gives an empty string without calling the view, which leaves the failure
        // part of the title blank.
        return if (data.totalFailedDownloads > 0) {
            multiNotificationView.getFailedDownloadText(data.totalFailedDownloads)
        } else {
            ""
        }
    }
}
