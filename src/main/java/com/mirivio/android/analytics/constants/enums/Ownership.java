/*
 * Ownership states of an item relative to the user's library, each with a type string read through
 * getType, such as NotInLibrary for NOT_IN_LIBRARY. toString still yields the constant name.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Ownership {
    PREVIEW("Preview"),
    FULL("Full"),
    SIDELOADED("Sideloaded"),
    BORROWED("Borrowed"),
    NOT_IN_LIBRARY("NotInLibrary");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    Ownership(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
