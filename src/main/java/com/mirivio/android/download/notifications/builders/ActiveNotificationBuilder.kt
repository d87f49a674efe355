/*
 * Builds the ongoing download notification on the shared base builder: the book details as title,
 * a downloading message as text, and a progress bar from the data's percent. Auto cancel stays
 * off, so tapping it does not dismiss it while the download runs.
 */
package com.mirivio.android.download.notifications.builders

import android.app.Notification
import android.content.Context

import com.mirivio.android.R
import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.download.notifications.DownloadProgress
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.images.ImageConfigFactory

import io.reactivex.Single

class ActiveNotificationBuilder(
    private val context: Context,
    imageConfigFactory: ImageConfigFactory,
    imageProvider: ImageProvider
) : DownloadNotificationBuilder(context, imageConfigFactory, imageProvider) {

    internal fun build(downloadNotificationData: DownloadNotificationData): Single<Notification> =
            builder(downloadNotificationData).map {
                it.setContentTitle(getBookDetails(downloadNotificationData))
                        .setContentText(context.getString(R.string.notification_downloading))
                        .setAutoCancel(false)
            }.map {
                // Calls the inherited setProgress helper, and the builder it returns, not it, is
                // what the next step builds; for example a percent of 45 gives max 100, progress
                // 45, not indeterminate.
                setProgress(DownloadProgress(downloadNotificationData))
            }.map {
                it.build()
            }
}
