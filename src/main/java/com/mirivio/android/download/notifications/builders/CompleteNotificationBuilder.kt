/*
 * Builds the finished download notification on the shared base builder, with a completed title and
 * the book details as text. Auto cancel lets tapping dismiss it as well as open the app through
 * the base content intent.
 */
package com.mirivio.android.download.notifications.builders

import android.app.Notification
import android.content.Context

import com.mirivio.android.R
import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.images.ImageConfigFactory

import io.reactivex.Single

class CompleteNotificationBuilder(
    private val context: Context,
    imageConfigFactory: ImageConfigFactory,
    imageProvider: ImageProvider
) : DownloadNotificationBuilder(context, imageConfigFactory, imageProvider) {

    internal fun build(downloadNotificationData: DownloadNotificationData): Single<Notification> =
            builder(downloadNotificationData).map {
                it.setContentTitle(context.getString(R.string.notification_download_completed))
                        .setContentText(getBookDetails(downloadNotificationData))
                        .setAutoCancel(true)
            }.map {
                it.build()
            }
}
