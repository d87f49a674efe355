/*
 * Names the four error screens a failed purchase can show, and caches the entry list for Kotlin
 * callers.
 */
package com.mirivio.android.billing.errorstates;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorStates {
    ITEM_NOT_AVAILABLE,
    CONTENT_ALREADY_OWNED,
    OFFLINE,
    GENERIC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
