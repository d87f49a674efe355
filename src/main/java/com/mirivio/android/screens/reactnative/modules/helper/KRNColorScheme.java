/*
 * Lists two color schemes, light and dark, each carrying the lowercase string that getColorScheme
 * returns. getEntries exposes a list of both constants, built once when the class loads.
 */
package com.mirivio.android.screens.reactnative.modules.helper;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KRNColorScheme {
    LIGHT("light"),
    DARK("dark");

    private static final EnumEntries<KRNColorScheme> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String colorScheme;

    KRNColorScheme(String str) {
        this.colorScheme = str;
    }

    public final String getColorScheme() {
        return this.colorScheme;
    }

    public static EnumEntries<KRNColorScheme> getEntries() {
        return $ENTRIES;
    }
}
