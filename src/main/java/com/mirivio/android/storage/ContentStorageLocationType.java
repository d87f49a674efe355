/*
 * Lists where content storage lives, with NOT_SET as the state before any choice is made.
 */
package com.mirivio.android.storage;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentStorageLocationType {
    NOT_SET,
    NONREMOVABLE,
    REMOVABLE;

    public ContentStorageLocationType opposite(){
        // Swaps the two concrete locations; NOT_SET has no counterpart and maps to itself.
        return this == NONREMOVABLE ? REMOVABLE : this == REMOVABLE ? NONREMOVABLE : NOT_SET;
    }

    public static EnumEntries<ContentStorageLocationType> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() at class initialization, so getEntries() returns the same list
     * every time.
     */
    private static final EnumEntries<ContentStorageLocationType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
