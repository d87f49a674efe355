/*
 * Builds the group B notifications, each from LocalNotificationBuilder with group B title and body
 * strings. The two sign-up variants open account creation and mark a dismissal as anonymous. The
 * two content variants open the web store and mark a dismissal as not anonymous. None returns
 * null, so the notifier posts each one it is given.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.content.Context

import com.mirivio.android.R
import com.mirivio.android.helpers.navigation.Navigation

class FreshInstallationGroupBNotificationFactory(
    context: Context,
    navigation: Navigation
) : AbstractFreshInstallationNotification(context, navigation) {

    /**
     * defaultConfig must come first because only LocalNotificationBuilder has it; the later
     * NotificationCompat setters then chain on the base builder up to build.
     */
    override fun createSignUpNotification(): Notification? {
        return LocalNotificationBuilder(context)
            .defaultConfig(
                R.string.local_notification_title_sign_up_group_b,
                R.string.local_notification_content_sign_up_group_b
            )
            .setContentIntent(createSignUpPendingIntent())
            .setDeleteIntent(createDeletePendingIntent(true))
            .build()
    }

    /**
     * Same wiring as the plain sign-up variant; only the eligible-for-credit strings differ.
     */
    override fun createSignUpNotificationForEligibleCreditUser(): Notification? {
        return LocalNotificationBuilder(context)
            .defaultConfig(
                R.string.local_notification_title_sign_up_eligible_for_credit_group_b,
                R.string.local_notification_content_sign_up_eligible_for_credit_group_b
            )
            .setContentIntent(createSignUpPendingIntent())
            .setDeleteIntent(createDeletePendingIntent(true))
            .build()
    }

    /**
     * A tap opens the web store, and the false dismiss flag reflects a user who is not anonymous.
     */
    override fun createFindNewContentNotification(): Notification? {
        return LocalNotificationBuilder(context)
            .defaultConfig(
                R.string.local_notification_title_find_new_content_group_b,
                R.string.local_notification_content_find_new_content_group_b
            )
            .setContentIntent(createFindContentPendingIntent())
            .setDeleteIntent(createDeletePendingIntent(false))
            .build()
    }

    override fun createFindNewContentNotificationForEligibleCreditUser(): Notification? {
        return LocalNotificationBuilder(context)
            .defaultConfig(
                R.string.local_notification_title_find_new_content_eligible_for_credit_group_b,
                R.string.local_notification_content_find_new_content_eligible_for_credit_group_b
            )
            .setContentIntent(createFindContentPendingIntent())
            .setDeleteIntent(createDeletePendingIntent(false))
            .build()
    }
}
