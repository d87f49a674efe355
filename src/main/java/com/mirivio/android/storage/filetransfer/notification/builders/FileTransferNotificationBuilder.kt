/*
 * Shared base for the six state builders: each subclass calls builder to get a
 * NotificationCompat.Builder already carrying the progress bar and tap action, then adds its own
 * title and text and builds. The "file_transfer" channel id passed up must match the channel
 * registered by FileTransferNotificationChannel.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.mirivio.android.notification.DefaultNotificationBuilder
import com.mirivio.android.screens.AppLoading
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

/**
 * Abstract base class for file transfer notification builders
 *
 * Takes a [FileTransferStatusData] and constructs the common notification content
 * (progress and content intent) from it
 */
abstract class FileTransferNotificationBuilder(private val context: Context):
    DefaultNotificationBuilder(context, "file_transfer") {

    protected fun builder(fileTransferStatusData: FileTransferStatusData): NotificationCompat.Builder {
        val builder = super.builder(-1)

        // A determinate bar out of 100, so progressPercent is read as a percentage; for example 37
        // fills just over a third.
        return builder
            .setProgress(100, fileTransferStatusData.progressPercent, false)
            .setContentIntent(createAndGetContentIntent())
            .setAutoCancel(false)
    }

    /**
     * Opens AppLoading with the file transfer progress action. Request code 0 and
     * FLAG_UPDATE_CURRENT make every build reuse one PendingIntent. FLAG_IMMUTABLE is required
     * when targeting Android 12 and later.
     */
    private fun createAndGetContentIntent(): PendingIntent {
        val activityIntent = Intent(context, AppLoading::class.java).apply {
            action = "com.mirivio.android.LaunchFileTransferProgressView"
        }

        return PendingIntent.getActivity(
            context, 0, activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    }

    companion object
}
