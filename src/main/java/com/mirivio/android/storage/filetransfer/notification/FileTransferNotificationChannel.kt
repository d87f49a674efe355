/*
 * Registers the low-importance Android notification channel for transfer progress. Its id
 * "file_transfer" must match the id that FileTransferNotificationBuilder passes to
 * DefaultNotificationBuilder, or the notifications are posted to a channel that does not exist.
 */
package com.mirivio.android.storage.filetransfer.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.di.StartableModule

class FileTransferNotificationChannel(private val context: Context, private val notificationManager: NotificationManager) :
    StartableModule {

    /**
     * Android ignores repeated creation of an existing channel id apart from updating its name, so
     * calling start again is harmless.
     */
    override fun start() {
        notificationManager.createNotificationChannel(
            NotificationChannel(
                "file_transfer",
                context.getString(R.string.notification_channel_filetransfer),
                NotificationManager.IMPORTANCE_LOW
            )
        )
    }

    companion object

}
