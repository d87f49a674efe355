/*
 * Registers a low-importance notification channel for sync notifications when startable modules
 * are started. Notifications posted with CHANNEL_ID need this to have run first.
 */
package com.mirivio.android.providers.api.onestore.sync

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.di.StartableModule
import javax.inject.Inject

class SyncNotificationChannel @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManager
): StartableModule {

    companion object {
        const val CHANNEL_ID = "Sync"
    }

    override fun start() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.notification_channel_sync),
            NotificationManager.IMPORTANCE_LOW
        )
        // Calling this again with the same channel id does not create a second channel.
        notificationManager.createNotificationChannel(channel)
    }
}
