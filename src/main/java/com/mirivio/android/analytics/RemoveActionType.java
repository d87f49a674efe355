/*
 * Enumerates the kinds of remove action and exposes them as a Kotlin entries list, which is built
 * once from values().
 */
package com.mirivio.android.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RemoveActionType {
    Archive,
    Delete,
    FromHome;

    @SuppressWarnings("unused")
    public static EnumEntries<RemoveActionType> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<RemoveActionType> ENTRIES = EnumEntriesKt.enumEntries(values());
}
