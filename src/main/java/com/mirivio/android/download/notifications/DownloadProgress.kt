/*
 * Values for a notification progress bar; the secondary constructor uses the data's percent
 * against the default max of 100, as a determinate bar.
 */
package com.mirivio.android.download.notifications

data class DownloadProgress(
    val max: Int = 100,
    val progress: Int,
    val indeterminate: Boolean = false
) {
    constructor(downloadNotificationData: DownloadNotificationData) : this(progress = downloadNotificationData.progressPercent)
}
