/*
 * Builds the notification shown when a transfer has failed, layering title and failure text over
 * the base class's progress and tap intent.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

class FailedNotificationBuilder(private val context: Context):
    FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        val builder = super.builder(fileTransferStatusData)

        // A failed notification keeps setAutoCancel false from the base, so tapping it does not
        // dismiss it.
        return builder
            .setContentTitle(context.getString(R.string.file_transfer_notification_title))
            .setContentText(context.getString(R.string.file_transfer_notification_failed_text))
            .build()
    }
}
