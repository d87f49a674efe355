/*
 * Lists two navigation targets, with the Kotlin EnumEntries list built once from values() and
 * returned by getEntries.
 */
package com.mirivio.android.screens.home.browsekobostore;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BrowseKoboStoreNavTarget {
    KOBO_PLUS_DISCOVERY,
    KOBO_PLUS_LANDING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
