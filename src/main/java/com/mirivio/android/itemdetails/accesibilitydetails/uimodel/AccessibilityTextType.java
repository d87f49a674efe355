/*
 * Three accessibility text types, with a shared EnumEntries list created once from values() in
 * declaration order.
 */
package com.mirivio.android.itemdetails.accesibilitydetails.uimodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccessibilityTextType {
    BULLET,
    PLAIN,
    URL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
