/*
 * Lists the three dark mode choices and exposes them as a Kotlin EnumEntries list, built once from
 * values() when the class loads.
 */
package com.mirivio.android.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * An enumeration of dark mode options available in the settings
 */
@SuppressWarnings("unused")
public enum DarkModeOption {
    SYSTEM_DEFAULT,
    ON,
    OFF;
    private static final EnumEntries<DarkModeOption> ENTRIES = EnumEntriesKt.enumEntries(DarkModeOption.values());

    public static EnumEntries<DarkModeOption> getEntries() {
        return ENTRIES;
    }

}
