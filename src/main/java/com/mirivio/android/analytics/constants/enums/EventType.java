/*
 * Tells which analytics destination a value belongs to: BIG_DATA, GOOGLE_ANALYTICS, or BOTH.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventType {
    BIG_DATA,
    GOOGLE_ANALYTICS,
    BOTH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
