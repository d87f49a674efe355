/*
 * Builds the end-of-preview purchase event in two shapes: a big-data AnalyticsEvent and a GA4
 * event keyed by book id.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

public final class RxAnalyticsEventFactory {

    public final AnalyticsEvent createEndOfPreviewBuyEvent() {
        // The volumeid and title keys are paired with null values, and this method takes no
        // arguments to supply them.
        return AnalyticsEvent.Companion.createBigDataEvent(
                "EndOfPreviewBuy",
                new Pair<>("volumeid", null),
                new Pair<>("title", null));
    }

    public final AnalyticsGA4Event createEndOfPreviewBuyEventGA4(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.BOOK_ID.getValue(), bookId);
        return new AnalyticsGA4Event(FirebaseEvents.END_OF_PREVIEW.getValue(), bundle);
    }

}
