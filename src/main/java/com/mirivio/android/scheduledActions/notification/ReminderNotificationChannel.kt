/*
 * Registers the Reminders channel that LocalNotificationBuilder posts to when this module is
 * started.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.mirivio.android.R
import com.mirivio.android.di.StartableModule
import com.mirivio.android.scheduledActions.ScheduleJobs

class ReminderNotificationChannel(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val scheduleJobs: ScheduleJobs
) : StartableModule {

    override fun start() {
        // No channel is created when isNotificationEnabled is false.
        if (scheduleJobs.isNotificationEnabled) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_localNotification), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        /**
         * Has the same value as LocalNotificationBuilder.CHANNEL_ID, so reminders are posted to
         * the channel registered here.
         */
        const val CHANNEL_ID = "Reminders"
    }
}
