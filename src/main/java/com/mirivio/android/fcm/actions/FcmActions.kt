/*
 * Base for push-message handlers. start reads "campaign_id" into campaignId, asks the subclass
 * through canHandleAction whether it applies, and then calls startInternally. The notify, intent
 * and tracking helpers all read campaignId, so they work only after start has set it. Every
 * handler posts under one notification id, so a new notification replaces the one shown. A LOGOUT
 * event from the emitter cancels it; the subscription is made in init.
 */
package com.mirivio.android.fcm.actions

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.fcm.PushNotificationDismissReceiver
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter
import com.mirivio.android.util.rxError

abstract class FcmActions(protected val context: Context,
                          private val notificationManager: NotificationManager,
                          private val analytics: Analytics,
                          private val gA4Analytics: GA4Analytics,
                          appsEventsEmitter: AppEventsEmitter) {

    /**
     * lateinit: reading it before start throws UninitializedPropertyAccessException; after start
     * it is never null, only "" when the key is missing.
     */
    private lateinit var campaignId: String

    private val DISMISS_REQUEST_ID = 1
    /**
     * One id for every subclass, so posting a notification replaces the one already shown, and
     * removeNotification cancels whichever is shown.
     */
    private val NOTIFICATION_ID = 333

    init {
        // Runs during construction, so each handler instance subscribes once, before start is ever
        // called.
        subscribeToLogOutStatus(appsEventsEmitter)
    }

    abstract fun canHandleAction(campignId: String): Boolean

    fun start(data: Map<String, String>, openContent: Boolean) {
        // Must come before canHandleAction so the check and the later helpers all see this
        // message's campaign id.
        extractCampaignId(data)

        if (canHandleAction(campaignId)) {
            startInternally(data, openContent)
        }
    }

    protected abstract fun startInternally(data: Map<String, String>, openContent: Boolean)

    protected fun notify(notification: Notification) {
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    protected fun createDeletePendingIntent(): PendingIntent {
        val dismissIntent = Intent(context, PushNotificationDismissReceiver::class.java)
        addCampaignDataToIntent(dismissIntent)
        // With FLAG_UPDATE_CURRENT, each new notification refreshes the extras of the same
        // broadcast PendingIntent, so the receiver gets the latest campaign id.
        return PendingIntent.getBroadcast(context, DISMISS_REQUEST_ID, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    protected fun trackNotificationSent() {
        analytics.trackPushNotificationSent(campaignId)
        gA4Analytics.trackPushNotificationSent(campaignId)
    }

    protected fun trackNotificationOpened() {
        analytics.trackPushNotificationOpened(campaignId)
        gA4Analytics.trackPushNotificationOpened(campaignId)
    }

    protected fun addCampaignDataToIntent(intent: Intent) : Intent {
        // The campaign id travels under the "PUSH_NOTIFICATION" extra; the same intent object is
        // returned.
        return intent.putExtra("PUSH_NOTIFICATION", campaignId)
    }

    protected fun extractValueFromData(data: Map<String, String>, key: String): String {
        // A missing key yields "", so callers never see null; a payload without "title" gives an
        // empty title.
        return data[key] ?: ""
    }

    private fun extractCampaignId(data: Map<String, String>) {
        campaignId = extractValueFromData(data, "campaign_id")
    }

    private fun subscribeToLogOutStatus(emitter: AppEventsEmitter) {
        emitter
                .listenToEvents()
                .filter { e -> e == AppEvent.LOGOUT }
                .subscribe({ removeNotification() }, rxError(
                        this,
                        "failed to subscribe to log out emitter"
                ))
    }

    private fun removeNotification() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    companion object
}
