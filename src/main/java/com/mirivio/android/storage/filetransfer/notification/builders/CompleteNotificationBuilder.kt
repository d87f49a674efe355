/*
 * Builds the notification shown when the transfer has completed, adding the shared title and the
 * completion text to the base content.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

class CompleteNotificationBuilder(private val context: Context):
    FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        val builder = super.builder(fileTransferStatusData)

        // The progress bar from the base still reflects progressPercent, so a value of 100 fills
        // it completely.
        return builder
            .setContentTitle(context.getString(R.string.file_transfer_notification_title))
            .setContentText(context.getString(R.string.file_transfer_notification_complete_text))
            .build()
    }
}
