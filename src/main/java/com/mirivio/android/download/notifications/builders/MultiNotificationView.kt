package com.mirivio.android.download.notifications.builders

/**
 * The texts of the batch download notification, which MultiNotificationPresenter picks from.
 */
interface MultiNotificationView {
    fun getFailedDownloadText(failedCount: Int): CharSequence

    fun getContentTitle(completedCount: Int, totalCount: Int, failedText: CharSequence): CharSequence

    fun getDownloadsInProgressContentText(title: String?): CharSequence

    fun getCompletedDownloadsContentText(): CharSequence
}
