/*
 * Maps each transfer state to its dedicated builder and returns the finished Notification, which
 * FileTransferNotificationView posts. It keeps no state of its own: every call delegates straight
 * to one injected builder, so adding a state means adding a builder, a create method here, a show
 * method in the view and a branch in the presenter.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

/**
 * Handles creating notifications based on the file transfer status
 * The returned notifications are sent to NotificationManager to be displayed
 *
 */
class FileTransferNotificationFactory(
    private val activeNotificationBuilder: ActiveNotificationBuilder,
    private val completeNotificationBuilder: CompleteNotificationBuilder,
    private val failedNotificationBuilder: FailedNotificationBuilder,
    private val preparingNotificationBuilder: PreparingNotificationBuilder,
    private val cancelingNotificationBuilder: CancelingNotificationBuilder,
    private val canceledNotificationBuilder: CanceledNotificationBuilder
) {

    /**
     * Used while data is being moved; the progress comes from statusData.progressPercent.
     */
    fun createActive(statusData: FileTransferStatusData): Notification {
        return activeNotificationBuilder.build(statusData)
    }

    fun createComplete(statusData: FileTransferStatusData): Notification {
        return completeNotificationBuilder.build(statusData)
    }

    fun createFailed(statusData: FileTransferStatusData): Notification {
        return failedNotificationBuilder.build(statusData)
    }

    fun createPreparing(statusData: FileTransferStatusData): Notification {
        return preparingNotificationBuilder.build(statusData)
    }

    /**
     * Used between a cancel request and its result; createCanceled covers the finished
     * cancellation.
     */
    fun createCanceling(statusData: FileTransferStatusData): Notification {
        return cancelingNotificationBuilder.build(statusData)
    }

    /**
     * Builds a fresh Notification on each call, so repeated events produce new objects posted
     * under the same id.
     */
    fun createCanceled(statusData: FileTransferStatusData): Notification {
        return canceledNotificationBuilder.build(statusData)
    }
}
