/*
 * Defines four factory methods that each fresh-installation group implements, returning a
 * Notification or null, plus the shared PendingIntents they attach. Sign-up notifications open
 * createSignUpPendingIntent and content notifications open createFindContentPendingIntent, each
 * paired with a dismiss broadcast from createDeletePendingIntent.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.mirivio.android.helpers.navigation.Navigation

abstract class AbstractFreshInstallationNotification(
    val context: Context,
    private val navigation: Navigation
) {

    abstract fun createSignUpNotification(): Notification?

    abstract fun createSignUpNotificationForEligibleCreditUser(): Notification?

    abstract fun createFindNewContentNotification(): Notification?

    abstract fun createFindNewContentNotificationForEligibleCreditUser(): Notification?

    protected fun createSignUpPendingIntent(): PendingIntent {
        val intents = navigation.createCreateAccountThenFTEActivityIntents(context)
        // getActivities starts the intents as one back stack with the last on top;
        // FLAG_UPDATE_CURRENT puts the new extras into a matching PendingIntent that already
        // exists.
        return PendingIntent.getActivities(context, SIGN_UP_REQUEST_CODE, intents, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    protected fun createFindContentPendingIntent(): PendingIntent {
        val intent = navigation.createLaunchWebStoreIntent(context, null).apply {
            // Content taps always report the user as not anonymous.
            putExtra("is_anonymous", false)
        }
        return PendingIntent.getActivity(context, FIND_CONTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    protected fun createDeletePendingIntent(isAnonymous: Boolean): PendingIntent {
        // All dismiss intents share one receiver and request code 2, so only one such
        // PendingIntent exists; a sign-up post (true) followed by a content post (false) leaves it
        // carrying false.
        return Intent(context, LocalNotificationDismissReceiver::class.java)
            .apply { putExtra("is_anonymous", isAnonymous) }
            .let { intent -> PendingIntent.getBroadcast(context, DISMISS_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) }
    }

    companion object {
        private const val SIGN_UP_REQUEST_CODE = 1
        private const val FIND_CONTENT_REQUEST_CODE = 1
        private const val DISMISS_REQUEST_CODE = 2
    }
}
