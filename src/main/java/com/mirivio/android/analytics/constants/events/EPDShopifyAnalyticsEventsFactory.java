/*
 * Builds two GA4 events under one FirebaseEvents name, each with a single fixed string parameter.
 * The class keeps no state.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

import org.jetbrains.annotations.NotNull;

public final class EPDShopifyAnalyticsEventsFactory {
    @NotNull
    public final AnalyticsGA4Event createShopifyReaderGA4Event() {
        Bundle bundle = new Bundle();
        // "eReaders" goes under the LOCALE key, while the other method uses the TYPE key, so the
        // two events carry different parameter keys.
        bundle.putString(FirebaseParams.LOCALE.getValue(), "eReaders");
        return new AnalyticsGA4Event(FirebaseEvents.GO_TO_SHOPIFY.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsGA4Event createShopifyWhyReadingGA4Event() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), "WhyReading");
        return new AnalyticsGA4Event(FirebaseEvents.GO_TO_SHOPIFY.getValue(), bundle);
    }
}
