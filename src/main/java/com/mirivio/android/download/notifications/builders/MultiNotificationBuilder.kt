/*
 * Builds the notification that sums up several downloads at once, returned as an RxJava Single.
 * The class has two roles. It extends the shared download builder, and it implements
 * MultiNotificationView so that its presenter can call back for localised strings. build() asks
 * the presenter for each field in turn, and the presenter calls the overrides below, which only
 * format resources through the Context.
 */
package com.mirivio.android.download.notifications.builders

import android.app.Notification
import android.content.Context

import com.mirivio.android.R
import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.images.ImageConfigFactory

import io.reactivex.Single

class MultiNotificationBuilder(
    private val context: Context,
    imageConfigFactory: ImageConfigFactory,
    imageProvider: ImageProvider
) : DownloadNotificationBuilder(context, imageConfigFactory, imageProvider), MultiNotificationView {

    /**
     * Passes this builder as the view, so each presenter decision comes back into the string
     * overrides below.
     */
    private var presenter = MultiNotificationPresenter(this)

    internal fun build(downloadNotificationData: DownloadNotificationData): Single<Notification> {
        // The map steps ignore their input and call an inherited setter with a value from the
        // presenter. Only the last step uses the emitted item, calling build() on it. If the base
        // Single fails, no step runs and the error passes through.
        return builder(downloadNotificationData)
            .map { setContentTitle(presenter.getContentTitle(downloadNotificationData)) }
            .map { setContentText(presenter.getContentText(downloadNotificationData)) }
            .map { setAutoCancel(presenter.shouldAutoCancel(downloadNotificationData)) }
            .map { setProgress(presenter.getDownloadProgress(downloadNotificationData)) }
            .map { it.build() }
    }

    /**
     * The presenter calls this only when at least one download failed.
     */
    override fun getFailedDownloadText(failedCount: Int): CharSequence {
        return context.getString(R.string.notification_x_failed, failedCount)
    }

    /**
     * When nothing failed, failedText is empty, so the title gets a blank failure part.
     */
    override fun getContentTitle(completedCount: Int, totalCount: Int, failedText: CharSequence): CharSequence {
        return context.getString(R.string.notification_x_of_y_completed, completedCount, totalCount, failedText)
    }

    /**
     * Used while some downloads are still running.
     */
    override fun getDownloadsInProgressContentText(title: String?): CharSequence {
        return context.getString(R.string.notification_downloading_now, title)
    }

    /**
     * Used once every download is done.
     */
    override fun getCompletedDownloadsContentText(): CharSequence {
        return context.getString(R.string.notification_tap_here_to_go_to_your_library)
    }
}
