/*
 * Builds GA4 ecommerce events for starting a checkout and for a completed purchase from optional
 * item details. Both methods build the same two-level payload: an item Bundle nested under
 * "items", plus currency and price at the top level. Only the event name differs between them.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GooglePlayBillingAnalyticsEventFactory {
    @NotNull
    public final AnalyticsGA4Event createStoreCheckoutEventGA4(@Nullable String itemId, @Nullable String itemName, @Nullable String itemCategory, @Nullable Double price, @Nullable String currency) {
        Bundle bundle = new Bundle();
        // Null arguments are still put, so these keys are present with null values.
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);
        bundle.putString("item_category", itemCategory);
        Bundle eventBundle = new Bundle();
        eventBundle.putParcelable("items", bundle);
        eventBundle.putString("currency", currency);
        if (price != null) {
            // The cast drops the fraction toward zero, so a price of 4.99 is sent as 4. With a
            // null price the key is left out.
            eventBundle.putLong("price", (long) price.doubleValue());
        }
        return new AnalyticsGA4Event("begin_checkout", eventBundle);
    }

    @NotNull
    public final AnalyticsGA4Event createStorePurchaseEventGA4(@Nullable String itemId, @Nullable String itemName, @Nullable String itemCategory, @Nullable Double price, @Nullable String currency) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);
        bundle.putString("item_category", itemCategory);
        Bundle eventBundle = new Bundle();
        eventBundle.putParcelable("items", bundle);
        eventBundle.putString("currency", currency);
        if (price != null) {
            eventBundle.putLong("price", (long) price.doubleValue());
        }
        // Same payload as the checkout event, under the name "purchase".
        return new AnalyticsGA4Event("purchase", eventBundle);
    }
}
