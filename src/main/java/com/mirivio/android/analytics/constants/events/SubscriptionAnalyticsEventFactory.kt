/*
 * Builds analytics events for subscription pages and a promotion popup, pairing legacy events from
 * AnalyticsEvent.createBigDataEvent with GA4 AnalyticsGA4Event objects. The class keeps no state.
 * The legacy methods set every pair value to null, while the GA4 ones copy the caller's arguments
 * into a new Bundle.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

class SubscriptionAnalyticsEventFactory {
    fun createGoToSubscriptionLandingPageEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "GoToSubscriptionsLandingPage",
            Pair("Screen", null),  Pair("Origin", null)
        )
    }

    fun createGoToKoboPlusDiscoveryEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "GoToKoboPlusDiscovery",
            Pair("Screen", null),  Pair("Origin", null)
        )
    }

    fun createGoToWebViewEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "GoToWebView",
            Pair("Screen", null),  Pair("Origin", null)
        )
    }

    /**
     * The keys here are lower-case "action" and capitalised "Type". The GA4 form puts the second
     * value under SUBSCRIBER_TYPE.
     */
    fun createNonSubscriberPopupDismissEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "KoboPlusPopupAction",
            Pair("action", null),
            Pair("Type", null)
        )
    }

    /**
     * Lists Origin before Screen, the reverse of the other navigation events in this file. Only
     * the key names are set.
     */
    fun createGoToSubscriptionsPlanPageEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "GoToSubscriptionsPlansPage",
            Pair("Origin", null),
            Pair("Screen", null)
        )
    }

    /**
     * Records only the origin. The legacy form also declares a Screen key, but no screen value is
     * passed here.
     */
    fun createGoToSubscriptionLandingPageEventGA4(origin: String): AnalyticsGA4Event{
        return AnalyticsGA4Event(FirebaseEvents.GO_TO_SUBSCRIPTIONS_LANDING_PAGE.value, Bundle().apply {
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }

    /**
     * Both arguments are nullable, and Bundle.putString writes a null under its key rather than
     * skipping it.
     */
    fun createNonSubscriberPopupDismissEventGA4(action: String?, subscriberType: String?): AnalyticsGA4Event{
        return AnalyticsGA4Event(FirebaseEvents.KOBO_PLUS_POPUP_ACTION.value, Bundle().apply {
            putString(FirebaseParams.ACTION.value, action)
            putString(FirebaseParams.SUBSCRIBER_TYPE.value, subscriberType)
        })
    }

    fun createGoToSubscriptionsPlanPageEventGA4(
        origin: String
    ): AnalyticsGA4Event{
        return AnalyticsGA4Event(FirebaseEvents.GO_TO_SUBSCRIPTIONS_PLANS_PAGE.value, Bundle().apply {
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }
}
