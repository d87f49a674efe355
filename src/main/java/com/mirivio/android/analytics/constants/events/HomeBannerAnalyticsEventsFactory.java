/*
 * Builds the GA4 events for a home screen banner. Both use the APP_BANNER event name and differ
 * only in the TYPE value: one marks a learn-more tap and the other a dismissal.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

import org.jetbrains.annotations.NotNull;

public final class HomeBannerAnalyticsEventsFactory {
    @NotNull
    public final AnalyticsGA4Event createLearnMoreGA4Event() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), "colourlaunch_learnmore");
        return new AnalyticsGA4Event(FirebaseEvents.APP_BANNER.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsGA4Event createDismissGA4Event() {
        Bundle bundle = new Bundle();
        // Because the event name is shared, consumers can tell the two events apart only by this
        // TYPE value.
        bundle.putString(FirebaseParams.TYPE.getValue(), "colourlaunch_x");
        return new AnalyticsGA4Event(FirebaseEvents.APP_BANNER.getValue(), bundle);
    }
}
