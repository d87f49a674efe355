package com.mirivio.android.fcm

import android.content.Context
import android.text.Html
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.mirivio.android.R
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel

/**
 * Builds a push notification with the app's colour and icon; it closes when tapped. Posted on the
 * reminders channel, the one notification channel the app creates for such messages.
 */
class FcmNotificationBuilder(private val context: Context) :
    NotificationCompat.Builder(context, ReminderNotificationChannel.CHANNEL_ID) {

    fun defaultConfig(title: String, text: String): FcmNotificationBuilder {
        setColor(ContextCompat.getColor(context, R.color.primary_color))
        setSmallIcon(R.drawable.system_notification)
        setAutoCancel(true)
        setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
        setStyle(NotificationCompat.BigTextStyle().bigText(text))
        setContentText(text)
        return this
    }

    fun defaultConfig(@StringRes title: Int, @StringRes text: Int): FcmNotificationBuilder =
        defaultConfig(context.getString(title), context.getString(text))
}
