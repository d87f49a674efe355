/*
 * Cart error kinds shown as a full screen, for purchases or general use with no connection, failed
 * checkout and general failure.
 */
package com.mirivio.cart.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FullScreenErrorCode {
    NO_INTERNET_CONNECTION_PURCHASE,
    NO_INTERNET_GENERAL,
    CHECKOUT_FAILED,
    GENERAL_FAILURE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FullScreenErrorCode> getEntries() {
        return $ENTRIES;
    }
}
