/*
 * Extends NotificationCompat.Builder with defaultConfig, which applies the shared colour, icon,
 * auto-cancel and text for every reminder posted on the Reminders channel.
 */
package com.mirivio.android.scheduledActions.notification

import android.content.Context
import android.text.Html

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.mirivio.android.R

class LocalNotificationBuilder(private val context: Context) : NotificationCompat.Builder(context, CHANNEL_ID) {

    fun defaultConfig(@StringRes notificationTitle: Int, @StringRes notificationText: Int): LocalNotificationBuilder {
        setColor(ContextCompat.getColor(context, R.color.primary_color))
        setSmallIcon(R.drawable.system_notification)
        setAutoCancel(true)
        // Only the title is parsed as HTML; the body string is used as plain text.
        setContentTitle(Html.fromHtml(context.resources.getString(notificationTitle), Html.FROM_HTML_MODE_LEGACY))
        // The body is set both as collapsed text and as BigTextStyle text, so it shows in full
        // once the notification is expanded.
        context.resources.getString(notificationText).let {
            setStyle(NotificationCompat.BigTextStyle().bigText(it))
            setContentText(it)
        }

        return this
    }

    companion object {
        const val CHANNEL_ID = "Reminders"
    }
}
