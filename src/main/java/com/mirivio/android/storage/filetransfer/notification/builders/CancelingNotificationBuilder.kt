/*
 * Builds the notification shown while a cancel request is being carried out, adding title and text
 * to the base class's common content.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

class CancelingNotificationBuilder(private val context: Context):
    FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        val builder = super.builder(fileTransferStatusData)

        // The text reuses the string from the cancel progress dialog, so the notification and
        // dialog show the same wording.
        return builder
            .setContentTitle(context.getString(R.string.file_transfer_notification_title))
            .setContentText(context.getString(R.string.file_transfer_progress_cancel_progress_dialog_text))
            .build()
    }
}
