/*
 * Handles push messages whose campaign id is "accountCredited": the inherited start stores the
 * campaign id and calls startInternally only when canHandleAction matches. When the content is not
 * to be opened right away, it posts a notification built from fixed string resources, whose tap
 * opens the web store for audiobooks and whose dismissal goes to the shared delete intent.
 * Otherwise it launches that store intent at once. A sent event is recorded on both paths.
 */
package com.mirivio.android.fcm.actions

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.fcm.FcmNotificationBuilder
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.util.AppEventsEmitter

class AccountCreditedActionHandler(context: Context,
                                   private val navigation: Navigation,
                                   notificationManager: NotificationManager,
                                   analytics: Analytics,
                                   appsEventsEmitter: AppEventsEmitter,
                                   private val gA4Analytics: GA4Analytics) : FcmActions(context, notificationManager,
        analytics, gA4Analytics, appsEventsEmitter) {

    /**
     * Request code for the tap PendingIntent; with FLAG_UPDATE_CURRENT, a later notification
     * updates the extras of the matching PendingIntent instead of adding another.
     */
    private var CLICKED_REQUEST_ID = 0

    override fun canHandleAction(campignId: String): Boolean {
        // Exact, case-sensitive match; any other id, including "" when campaign_id is absent,
        // makes start skip this handler.
        return campignId == "accountCredited"
    }

    override fun startInternally(data: Map<String, String>, openContent: Boolean) {
        if (!openContent) {
            notify(buildNotification())
        } else {
            context.startActivity(createContentIntent())
        }
        // Runs on both branches, after the notification is posted or the activity is started; no
        // opened event is recorded here.
        trackNotificationSent()
    }

    private fun buildNotification(): Notification {
        return FcmNotificationBuilder(context)
                .defaultConfig(R.string.push_notification_title_store_home, R.string.push_notification_content_store_home)
                .setContentIntent(createContentPendingIntent())
                .setDeleteIntent(createDeletePendingIntent())
                .build()
    }

    private fun createContentIntent(): Intent {
        val intent = navigation.createLaunchWebStoreIntent(context, ProductType.audiobooks)
        // putExtra changes the intent in place, so the returned value need not be kept.
        addCampaignDataToIntent(intent)

        return intent
    }

    private fun createContentPendingIntent(): PendingIntent {
        return PendingIntent.getActivity(context, CLICKED_REQUEST_ID, createContentIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object

}
