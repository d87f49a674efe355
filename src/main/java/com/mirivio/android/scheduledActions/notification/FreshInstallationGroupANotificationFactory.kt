/*
 * Provides the group with no notifications: every factory method returns null, so each show call
 * on FreshInstallationNotificationNotifier posts nothing and returns false.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.content.Context

import com.mirivio.android.helpers.navigation.Navigation

class FreshInstallationGroupANotificationFactory(
    context: Context,
    navigation: Navigation
) : AbstractFreshInstallationNotification(context, navigation) {
    override fun createSignUpNotification(): Notification? {
        return null
    }

    override fun createSignUpNotificationForEligibleCreditUser(): Notification? {
        return null
    }

    override fun createFindNewContentNotification(): Notification? {
        return null
    }

    override fun createFindNewContentNotificationForEligibleCreditUser(): Notification? {
        return null
    }
}
