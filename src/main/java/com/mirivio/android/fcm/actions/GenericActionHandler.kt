/*
 * Fallback handler that accepts every campaign id, so it runs for any message whose start reaches
 * it. Without openContent it posts a notification whose title and body come from the "title" and
 * "body" payload keys, and a tap opens the main navigation at HOME. With openContent it launches
 * that screen at once. A sent event is recorded in both branches, and an opened event only in the
 * direct one.
 */
package com.mirivio.android.fcm.actions

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.fcm.FcmNotificationBuilder
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.util.AppEventsEmitter

class GenericActionHandler(context: Context,
                           private val navigation: Navigation,
                           notificationManager: NotificationManager,
                           analytics: Analytics,
                           gA4Analytics: GA4Analytics,
                           appEventsEmitter: AppEventsEmitter) : FcmActions(context, notificationManager, analytics, gA4Analytics,
        appEventsEmitter) {

    /**
     * With FLAG_UPDATE_CURRENT, each posted notification refreshes the extras of the matching
     * PendingIntent for this request code instead of creating another.
     */
    private var CLICKED_REQUEST_ID = 0

    private val KEY_TITLE = "title"
    private val KEY_BODY = "body"

    override fun startInternally(data: Map<String, String>, openContent: Boolean) {
        if (!openContent) {
            notify(buildNotification(data))
            trackNotificationSent()
        } else {
            // the content is opened directly, so the impression is tracked before the open
            trackNotificationSent()
            context.startActivity(createContentIntent())
            // startActivity returns before the screen appears, so this records the launch request,
            // not a shown screen.
            trackNotificationOpened()
        }
    }

    override fun canHandleAction(campignId: String): Boolean {
        // Accepts any id, including "" when campaign_id is missing from the payload.
        return true
    }

    private fun buildNotification(data: Map<String, String>): Notification {
        return FcmNotificationBuilder(context)
                .defaultConfig(extractValueFromData(data, KEY_TITLE), extractValueFromData(data, KEY_BODY))
                .setContentIntent(createContentPendingIntent())
                .setDeleteIntent(createDeletePendingIntent())
                .build()
    }

    private fun createContentIntent(): Intent {
        val intent = navigation.createMainNavIntent(context, MainNavType.HOME)
        addCampaignDataToIntent(intent)

        return intent
    }

    private fun createContentPendingIntent(): PendingIntent {
        return PendingIntent.getActivity(context, CLICKED_REQUEST_ID, createContentIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object
}
