/*
 * Checkout result status, each value carrying its numeric code: FAILURE is 0, SUCCESS is 1.
 */
package com.mirivio.cart.data.remote.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckoutCartStatusResponse {
    FAILURE(0),
    SUCCESS(1);

    /**
     * Fixed per constant, so the code stays the same however the constants are reordered.
     */
    private final int statusCode;
    /**
     * Cached list of all constants built once from values(), so getEntries avoids a fresh array on
     * each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CheckoutCartStatusResponse> getEntries() {
        return $ENTRIES;
    }

    CheckoutCartStatusResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }
}
