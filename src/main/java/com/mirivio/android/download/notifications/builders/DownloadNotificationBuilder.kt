/*
 * Common base for the download notifications, on top of the cover image builder with the downloads
 * tag. Each subclass starts from builder, which adds a tap intent leading to the books or
 * audiobooks list, then sets its own texts and calls build. getBookDetails and setProgress are the
 * shared helpers for text and the progress bar.
 */
package com.mirivio.android.download.notifications.builders

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.content.ContentType
import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.download.notifications.DownloadProgress
import com.mirivio.android.notification.CoverImageNotificationBuilder
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.util.images.ImageConfigFactory

import io.reactivex.Single

abstract class DownloadNotificationBuilder(
    private val context: Context,
    imageConfigFactory: ImageConfigFactory,
    imageProvider: ImageProvider) :
        CoverImageNotificationBuilder(context, imageConfigFactory, imageProvider, "downloads") {

    protected fun builder(downloadNotificationData: DownloadNotificationData): Single<NotificationCompat.Builder> =
        super.builder(-1, downloadNotificationData.imageId!!).map {
            it.setContentIntent(createContentIntent(downloadNotificationData))
        }

    protected fun getBookDetails(downloadNotificationData: DownloadNotificationData): String =
        if (downloadNotificationData.content != null && downloadNotificationData.content.isMagazine())
            downloadNotificationData.title!!
        else context.
                getString(R.string.notification_title_by_author, downloadNotificationData.title, downloadNotificationData.author)

    protected fun setProgress(downloadProgress: DownloadProgress): NotificationCompat.Builder =
            setProgress(downloadProgress.max, downloadProgress.progress, downloadProgress.indeterminate)

    private fun createContentIntent(data: DownloadNotificationData): PendingIntent {
        // With request code 0 and FLAG_UPDATE_CURRENT every download notification shares one
        // PendingIntent whose extras the latest build overwrites; FLAG_IMMUTABLE satisfies the
        // mutability flag newer Android versions require.
        return PendingIntent.getActivity(context, 0, createMainNavIntent(data), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createMainNavIntent(data: DownloadNotificationData): Intent {
        val contentDetailIntent = Intent(context, Application.getAppComponent().mainNavClass())
        // The destination travels as the enum's string name under NAV_ITEM_EXTRA.
        contentDetailIntent.putExtra("NAV_ITEM_EXTRA", getMainNavType(data).toString())
        // CLEAR_TOP reuses an existing main screen and drops anything above it instead of stacking
        // a new one.
        contentDetailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return contentDetailIntent
    }

    private fun getMainNavType(data: DownloadNotificationData) =
        when {
            // A null content falls through to the books list, as does every type but Audiobook.
            data.content?.type == ContentType.Audiobook -> MainNavType.MY_AUDIOBOOKS
            else -> MainNavType.MY_BOOKS
        }
}
