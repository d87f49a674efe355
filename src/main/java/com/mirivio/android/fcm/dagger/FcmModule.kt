/*
 * Builds the push-notification action handlers by hand: each provide method receives its
 * collaborators as parameters and passes them straight to a constructor, returning a new instance
 * per call with no shared state. The account-credited and generic handlers are inputs to
 * provideFCMActionsHandler, so they must be built before it is called.
 */
package com.mirivio.android.fcm.dagger

import android.app.NotificationManager
import android.content.Context

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.fcm.FcmActionsHandler
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler
import com.mirivio.android.fcm.actions.GenericActionHandler
import com.mirivio.android.fcm.actions.ResponsysScheduleEngagement
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.AppEventsEmitter

class FcmModule {

    /**
     * Combines the two per-action handlers with the scheduling and user collaborators into one
     * FcmActionsHandler, passing them in parameter order.
     */
    fun provideFCMActionsHandler(
        accountCreditedActionHandler: AccountCreditedActionHandler,
        genericActionHandler: GenericActionHandler,
        responsysScheduleEngagement: ResponsysScheduleEngagement,
        userProvider: UserProvider
    ): FcmActionsHandler {
        return FcmActionsHandler(
            accountCreditedActionHandler,
            genericActionHandler,
            responsysScheduleEngagement,
            userProvider
        )
    }

    fun provideAccountCreditedActionHandler(
        context: Context,
        navigation: Navigation,
        notificationManager: NotificationManager,
        analytics: Analytics,
        gA4Analytics: GA4Analytics,
        appEventsEmitter: AppEventsEmitter
    ): AccountCreditedActionHandler {
        // Both handler constructors take the same six collaborators, but here appEventsEmitter is
        // passed before gA4Analytics, so keep each call's positions in step with its own
        // constructor.
        return AccountCreditedActionHandler(
            context,
            navigation,
            notificationManager,
            analytics,
            appEventsEmitter,
            gA4Analytics
        )
    }

    fun provideGenericActionHandler(
        context: Context,
        navigation: Navigation,
        notificationManager: NotificationManager,
        analytics: Analytics,
        appEventsEmitter: AppEventsEmitter,
        gA4Analytics: GA4Analytics
    ): GenericActionHandler {
        // Here gA4Analytics is passed before appEventsEmitter, the reverse of the account-credited
        // call above.
        return GenericActionHandler(
            context,
            navigation,
            notificationManager,
            analytics,
            gA4Analytics,
            appEventsEmitter
        )
    }

}
