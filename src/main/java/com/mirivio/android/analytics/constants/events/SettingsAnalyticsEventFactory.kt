/*
 * Builds settings-page analytics events in both forms: fixed-name AnalyticsEvent objects with
 * null-valued keys, and AnalyticsGA4Event objects with an optional Bundle.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

/*
This is a class for creating analytics events for events in the settings page.
 */
class SettingsAnalyticsEventFactory {

    fun createSignedOutEvent(): AnalyticsEvent {
        // The Origin key is paired with null, and the GA4 sign-out event has an empty Bundle, so
        // neither method here supplies where sign-out started.
        return AnalyticsEvent.createBigDataEvent(
            "SignedOut",
            Pair.create("Origin", null)
        )
    }


    fun createTrackingOptOutEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "TrackingOptOut",
            Pair.create("selection", null)
        )
    }

    fun createCardRedemptionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("DigitalCardRedemptionSetting")
    }


    //GA4
    fun createSignedOutEventGA4(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.SIGNED_OUT.value, Bundle())
    }


    fun createTrackingOptOutEventGA4(action: String): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // The opt-out choice is passed as caller text under ACTION, whereas the non-GA4 version
        // pairs its selection key with null.
        bundle.putString(FirebaseParams.ACTION.value, action)
        return AnalyticsGA4Event(FirebaseEvents.TRACKING_OPT_OUT.value, bundle)
    }
}
