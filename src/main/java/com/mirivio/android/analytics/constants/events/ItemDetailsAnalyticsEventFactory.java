/*
 * Builds events for the item details screen: a legacy full-screen cover event, and a GA4
 * "view_item" event whose item fields sit in a Bundle nested under "items".
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemDetailsAnalyticsEventFactory {
    @NotNull
    public final AnalyticsEvent createFullScreenCoverOpenedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("FullScreenCoverOpened", new Pair<>("volumeid", null), new Pair<>("imagetype", null));
    }

    @NotNull
    public final AnalyticsGA4Event createItemDetailsView(@Nullable String itemId, @Nullable String currency, @Nullable String price, @Nullable String itemName, @Nullable String itemCategory) {
        Bundle bundle = new Bundle();
        // Null arguments are still written, so these keys are present with null values.
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);
        bundle.putString("item_category", itemCategory);
        Bundle eventBundle = new Bundle();
        eventBundle.putParcelable("items", bundle);
        eventBundle.putString("currency", currency);
        // Unlike the billing factory, price keeps the caller's string unparsed, so "4.99" reaches
        // the event as "4.99".
        eventBundle.putString("price", price);
        return new AnalyticsGA4Event("view_item", eventBundle);
    }
}
