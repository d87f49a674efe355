package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

class PreparingNotificationBuilder(private val context: Context):
    FileTransferNotificationBuilder(context) {

    /**
     * Uses the same title and progress bar as the other states, with the preparing heading as the
     * text.
     */
    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        val builder = super.builder(fileTransferStatusData)

        return builder
            .setContentTitle(context.getString(R.string.file_transfer_notification_title))
            .setContentText(context.getString(R.string.file_transfer_progress_heading_preparing))
            .build()
    }
}
