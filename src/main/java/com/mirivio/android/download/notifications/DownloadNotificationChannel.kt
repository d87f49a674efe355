/*
 * Registers the low-importance channel that download notifications post to, when the module
 * starts.
 */
package com.mirivio.android.download.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.mirivio.android.R
import com.mirivio.android.di.StartableModule

class DownloadNotificationChannel(
        private val context: Context,
        private val notificationManager: NotificationManager
) : StartableModule {

    companion object {
        /**
         * Notifications must use this channel id to appear under the channel created below.
         */
        const val DOWNLOAD_NOTIFICATION_CHANNEL = "downloads"
    }

    /**
     * The name is read from resources on every access, so start() uses the string for the current
     * configuration.
     */
    private val channelName get() = context.getString(R.string.notification_channel_downloads)

    override fun start() {
        val channel = NotificationChannel(DOWNLOAD_NOTIFICATION_CHANNEL, channelName,
                NotificationManager.IMPORTANCE_LOW)
        notificationManager.createNotificationChannel(channel)
    }
}
