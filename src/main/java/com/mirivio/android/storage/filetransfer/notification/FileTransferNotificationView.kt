/*
 * Posts and removes the single transfer notification through NotificationManager, asking the
 * factory for the Notification that fits each state. Every state uses the same id, so each call
 * replaces whatever the previous state showed instead of stacking notifications.
 */
package com.mirivio.android.storage.filetransfer.notification

import android.app.Notification
import android.app.NotificationManager
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

/**
 * Works directly with the NotificationManager to handle notifications that are a part of the
 * transfer of content from local to physical/external storage
 *
 */
class FileTransferNotificationView(private val notificationManager: NotificationManager,
                                   private val notificationFactory: FileTransferNotificationFactory) {
    fun clearNotifications() {
        // The id must equal the one used in show, or this would not remove the posted
        // notification.
        notificationManager.cancel(500)
    }

    internal fun showActive(statusData: FileTransferStatusData) {
        show(notificationFactory.createActive(statusData))
    }

    internal fun showComplete(statusData: FileTransferStatusData) {
        show(notificationFactory.createComplete(statusData))
    }

    internal fun showFailed(statusData: FileTransferStatusData) {
        show(notificationFactory.createFailed(statusData))
    }

    internal fun showPreparing(statusData: FileTransferStatusData) {
        show(notificationFactory.createPreparing(statusData))
    }

    internal fun showCanceling(statusData: FileTransferStatusData) {
        show(notificationFactory.createCanceling(statusData))
    }

    internal fun showCanceled(statusData: FileTransferStatusData) {
        show(notificationFactory.createCanceled(statusData))
    }

    private fun show(notification: Notification) {
        // Re-notifying the same id updates the existing notification in place, for example moving
        // the progress bar from 40 to 55 without a new alert.
        notificationManager.notify(500, notification)
    }
}
