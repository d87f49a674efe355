package com.mirivio.android.scheduledActions.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mirivio.android.Application

/**
 * Receives the delete intent of the fresh installation notifications (see
 * AbstractFreshInstallationNotification) and reports the dismissal, with whether the notification
 * was the sign-up one ("is_anonymous" true) or the find-content one.
 */
class LocalNotificationDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val isAnonymous = intent.getBooleanExtra("is_anonymous", false)
        Application.getAppComponent().analytics().trackFreshInstallationNotificationDismissed(isAnonymous)
        Application.getAppComponent().ga4analytics().trackFreshInstallationNotificationDismissed(isAnonymous)
    }
}
