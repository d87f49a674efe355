package com.mirivio.cart.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Cart error kinds shown without taking over the screen: failing to remove one item or to clear
 * the cart.
 */
public enum NonFullScreenErrorCode {
    ITEM_REMOVE_FAILED,
    CLEAR_CART_FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NonFullScreenErrorCode> getEntries() {
        return $ENTRIES;
    }
}
