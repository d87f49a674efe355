/*
 * Lists why a download stopped, with NONE for no error; getEntries exposes the constants as Kotlin
 * enum entries.
 */
package com.mirivio.android.download.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadError {
    NONE,
    OUT_OF_SPACE,
    NETWORK_ERROR,
    GENERIC_ERROR;

    private static final EnumEntries<DownloadError> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DownloadError> getEntries() {
        return ENTRIES;
    }
}
