/*
 * Follow-up action a response can ask for, each with a numeric code: UNKNOWN 0, GPB_CHECKOUT_FLOW
 * 1, REDIRECT 2.
 */
package com.mirivio.cart.data.remote.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NextActionResponse {
    UNKNOWN(0),
    GPB_CHECKOUT_FLOW(1),
    REDIRECT(2);

    /**
     * Fixed per constant and separate from ordinal, so reordering the constants keeps each code.
     */
    private final int actionCode;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NextActionResponse> getEntries() {
        return $ENTRIES;
    }

    NextActionResponse(int actionCode) {
        this.actionCode = actionCode;
    }

    public final int getActionCode() {
        return this.actionCode;
    }
}
