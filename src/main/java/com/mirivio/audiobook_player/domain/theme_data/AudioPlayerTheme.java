/*
 * Three selectable player themes; getEntries returns one shared list built from values() when the
 * enum initialises.
 */
package com.mirivio.audiobook_player.domain.theme_data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioPlayerTheme {
    KOBO,
    TOLINO,
    THALIA;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
