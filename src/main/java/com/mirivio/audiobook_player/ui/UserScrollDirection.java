/*
 * Two-valued scroll direction; getEntries returns the constants in declaration order from a list
 * built once when the enum loads.
 */
package com.mirivio.audiobook_player.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserScrollDirection {
    FORWARD,
    BACKWARD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UserScrollDirection> getEntries() {
        return $ENTRIES;
    }
}
