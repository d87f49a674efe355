/*
 * Gives subclasses a builder already set up with the app's small icon, primary colour, current
 * timestamp and the given priority. It also attaches a broadcast that fires when the notification
 * is dismissed.
 */
package com.mirivio.android.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.mirivio.android.R

abstract class DefaultNotificationBuilder(
    private val context: Context,
    channelId: String
) : NotificationCompat.Builder(context, channelId) {

    /**
     * Each call sets fields on this same builder instance and returns it. Settings from earlier
     * calls stay unless they are overwritten.
     */
    protected fun builder(
        priority: Int
    ): NotificationCompat.Builder = super.setSmallIcon(R.drawable.system_notification)
        .setColor(ContextCompat.getColor(context, R.color.primary_color))
        .setDeleteIntent(
            PendingIntent.getBroadcast(
                context,
                0,
                Intent("NOTIFICATION_DISMISSED_ACTION"),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        .setWhen(System.currentTimeMillis())
        .setPriority(priority)

    companion object
}
