/*
 * Pairs each color scheme with a lowercase string, "light" or "dark", which getColorScheme
 * returns. The entries list is built once, in declaration order.
 */
package com.mirivio.ui.helper;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColorScheme {
    LIGHT("light"),
    DARK("dark");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String colorScheme;

    ColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public final String getColorScheme() {
        return this.colorScheme;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
