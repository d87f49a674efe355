/*
 * Builds the manual sync analytics event in two forms: a big-data AnalyticsEvent with four
 * null-valued keys, and a GA4 event that carries the origin and an elapsed time.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

public final class SyncAnalyticsEventFactory {

    public final AnalyticsEvent createManualSyncEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent(
                "ManualSync",
                new Pair<>("Screen", null),
                new Pair<>("Origin", null),
                new Pair<>("SecondsSinceLastSync", null),
                new Pair<>("IsFullSync", null));
    }

    public final AnalyticsGA4Event createManualSyncEventGA4(Origin origin, Long time) {
        // A null time becomes 0, so a missing value and a real zero look the same. For example,
        // time 45 stores 45, and null stores 0.
        long timeValue = time != null ? time : 0L;
        Bundle bundle = new Bundle();
        // String.valueOf gives origin's toString, or the text null when origin is null.
        bundle.putString(FirebaseParams.ORIGIN.getValue(), String.valueOf(origin));
        bundle.putLong(FirebaseParams.TIME.getValue(), timeValue);
        return new AnalyticsGA4Event(FirebaseEvents.MANUAL_SYNC.getValue(), bundle);
    }

}
