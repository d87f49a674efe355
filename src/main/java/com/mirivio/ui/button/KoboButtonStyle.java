/*
 * Names the four button looks. getEntries returns a list built once from values() at class load,
 * keeping declaration order.
 */
package com.mirivio.ui.button;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KoboButtonStyle {
    Primary,
    Secondary,
    Transparent,
    Borderless;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
