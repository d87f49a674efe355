/*
 * Builds the notification for the active transfer state. The base class supplies the progress bar
 * and tap intent.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

class ActiveNotificationBuilder(private val context: Context):
    FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        val builder = super.builder(fileTransferStatusData)

        // Only the body text differs between the state builders; the title string is shared.
        return builder
            .setContentTitle(context.getString(R.string.file_transfer_notification_title))
            .setContentText(context.getString(R.string.file_transfer_notification_active_text))
            .build()
    }
}
