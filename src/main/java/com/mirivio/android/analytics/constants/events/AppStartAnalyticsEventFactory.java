/*
 * Builds app start-time events. The big-data form pairs a Time key with null, and the GA4 form
 * stores the given time as a long.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;

public final class AppStartAnalyticsEventFactory {
    public final AnalyticsEvent createAppStartTimeEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("AppStartTime",
                new Pair("Time", null)
        );
    }

    public final AnalyticsGA4Event createAppStartTimeEventGA4(long time) {
        Bundle params =  new Bundle();
        // Uses the literal key Time rather than a FirebaseParams constant. putLong keeps the value
        // numeric instead of converting it to text.
        params.putLong("Time", time);
        return new AnalyticsGA4Event(FirebaseEvents.APP_START_TIME.getValue(), params);
    }
}
