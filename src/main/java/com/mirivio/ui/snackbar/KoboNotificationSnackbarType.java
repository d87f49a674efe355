/*
 * Lists the four notification kinds a snackbar can show and exposes them as a Kotlin enum entries
 * list.
 */
package com.mirivio.ui.snackbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KoboNotificationSnackbarType {
    SUCCESS,
    DANGER,
    WARNING,
    INFORMATION;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
