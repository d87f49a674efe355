/*
 * Turns the chosen group's factory output into a posted notification. Each public show method asks
 * the injected factory for one variant and passes it to show, which posts a non-null result and
 * reports whether anything was posted.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.app.NotificationManager

/**
 * A helper class used to dispatch the freshly generated notification to the system.
 */
class FreshInstallationNotificationNotifier(
    private val abstractFreshInstallationNotification: AbstractFreshInstallationNotification,
    private val notificationManager: NotificationManager
) {
    /**
     * Returns true only when a notification was posted.
     */
    fun showSignUpNotification(): Boolean {
        return show(abstractFreshInstallationNotification.createSignUpNotification())
    }

    fun showSignUpNotificationForEligibleCreditUser(): Boolean {
        return show(abstractFreshInstallationNotification.createSignUpNotificationForEligibleCreditUser())
    }

    fun showFindNewContentNotification(): Boolean {
        return show(abstractFreshInstallationNotification.createFindNewContentNotification())
    }

    fun showFindNewContentNotificationForEligibleCreditUser(): Boolean {
        return show(abstractFreshInstallationNotification.createFindNewContentNotificationForEligibleCreditUser())
    }

    private fun show(notification: Notification?): Boolean {
        return if (notification != null) {
            // All four variants use id 5, so posting any one of them replaces whichever
            // fresh-installation notification is still showing.
            notificationManager.notify(JOB_ID, notification)
            true
        } else {
            // this group provides no notification
            false
        }
    }

    companion object {
        private const val JOB_ID = 5
    }
}
