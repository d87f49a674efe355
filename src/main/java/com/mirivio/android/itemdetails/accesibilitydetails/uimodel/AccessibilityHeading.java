/*
 * Four accessibility heading kinds, also exposed as one Kotlin EnumEntries list built once from
 * values() in declaration order.
 */
package com.mirivio.android.itemdetails.accesibilitydetails.uimodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccessibilityHeading {
    STATUS,
    SUMMARY,
    FEATURE,
    HAZARD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
