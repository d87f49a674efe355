/*
 * Builds home navigation analytics events by name only; each parameter key is paired with null, so
 * no option, screen or origin value is supplied here.
 */
package com.mirivio.android.analytics.constants.events

import androidx.core.util.Pair

class HomeAnalyticsEventFactory {

    fun createMainNavOptionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "MainNavOption",
            Pair.create("option", null)
        )
    }

    fun createGoToHomeEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "GoToHome",
            Pair.create("Screen", null),
            Pair.create("Origin", null)
        )
    }
}
