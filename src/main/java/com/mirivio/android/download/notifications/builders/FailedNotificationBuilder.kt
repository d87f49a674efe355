/*
 * Builds the download failure notification on the shared base builder, with a failed title, the
 * book details as text and a separate ticker string. Auto cancel lets tapping dismiss it, and the
 * base content intent opens the matching library screen.
 */
package com.mirivio.android.download.notifications.builders

import android.app.Notification
import android.content.Context

import com.mirivio.android.R
import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.images.ImageConfigFactory

import io.reactivex.Single

class FailedNotificationBuilder(
    private val context: Context,
    imageConfigFactory: ImageConfigFactory,
    imageProvider: ImageProvider
) : DownloadNotificationBuilder(context, imageConfigFactory, imageProvider) {

    internal fun build(downloadNotificationData: DownloadNotificationData): Single<Notification> =
            builder(downloadNotificationData).map {
                it.setContentTitle(context.getString(R.string.notification_download_failed))
                        .setContentText(getBookDetails(downloadNotificationData))
                        .setTicker(context.getString(R.string.notification_download_failed_ticker))
                        .setAutoCancel(true)
            }.map {
                it.build()
            }
}
