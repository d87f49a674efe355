/*
 * Turns download state into one system notification: each show method asks the factory for an
 * asynchronous notification and posts whatever it emits, and clearNotifications takes it down. All
 * paths share one SerialDisposable and notification id 10, so the latest request replaces the
 * earlier one.
 */
package com.mirivio.android.download.notifications

import android.app.Notification
import android.app.NotificationManager

import com.mirivio.android.download.notifications.builders.NotificationFactory
import com.mirivio.android.util.rxError

import io.reactivex.disposables.SerialDisposable

class DownloadNotificationView(private val notificationFactory: NotificationFactory, private val notificationManager: NotificationManager) {
    /**
     * Holds only the newest pending build; setting a new subscription disposes the previous one,
     * so a slow older build cannot post over a newer state.
     */
    private val mSerialDisposable = SerialDisposable()

    internal fun clearNotifications() {
        // Disposing the pending build first keeps it from reposting the notification right after
        // the cancel below.
        mSerialDisposable.set(null)
        notificationManager.cancel(10)
    }

    internal fun showMulti(notificationData: DownloadNotificationData) {
        mSerialDisposable.set(notificationFactory.createMulti(notificationData)
                .subscribe({ show(it) }, rxError(this, "Error displaying multi notification")))
    }

    internal fun showActive(notificationData: DownloadNotificationData) {
        mSerialDisposable.set(notificationFactory.createActive(notificationData)
                .subscribe({ show(it) }, rxError(this, "Error displaying active notification")))
    }

    internal fun showComplete(notificationData: DownloadNotificationData) {
        mSerialDisposable.set(notificationFactory.createComplete(notificationData)
                .subscribe({ show(it) }, rxError(this, "Error displaying completed notification")))
    }

    internal fun showFailed(notificationData: DownloadNotificationData) {
        mSerialDisposable.set(notificationFactory.createFailed(notificationData)
                .subscribe({ show(it) }, rxError(this, "Error displaying failed notification")))
    }

    private fun show(notification: Notification) = notificationManager.notify(10, notification)
}
