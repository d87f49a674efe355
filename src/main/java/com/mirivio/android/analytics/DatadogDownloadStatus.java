/*
 * Lists four download states, each carrying a fixed lowercase string that getStatus returns;
 * getEntries exposes the constants as a Kotlin EnumEntries built once from values() when the class
 * loads.
 */
package com.mirivio.android.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DatadogDownloadStatus {

    STARTED("started"),
    FINISHED("finished"),
    PAUSED("paused"),
    FAILED("failed");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    DatadogDownloadStatus(String status) {
        this.status = status;
    }

    private final String status;

    public final String getStatus() {
        return status;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
