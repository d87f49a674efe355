/*
 * Builds the two forms of the store-entry event. The big-data EnteredStore event leaves its Origin
 * value for the sender to fill. The GA4 event records the given Origin constant's name under the
 * ORIGIN key at once.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle
import androidx.core.util.Pair
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

class EcommerceEventsFactory {

    // Store Events
    fun createEnterStoreEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    "EnteredStore",
                    Pair("Origin", null))

    fun createEnterStoreGA4Event(origin: Origin): AnalyticsGA4Event {
        val eventBundle = Bundle()
        eventBundle.putString(
            FirebaseParams.ORIGIN.value,
            origin.name)
        return AnalyticsGA4Event(FirebaseEvents.ENTERED_STORE.value, eventBundle)
    }
}
