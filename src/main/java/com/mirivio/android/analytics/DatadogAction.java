/*
 * Lists four tracked operations (batch download, sync, download, open), each with a fixed name
 * string returned by getActionName; getEntries returns the constants as a Kotlin EnumEntries built
 * once from values().
 */
package com.mirivio.android.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DatadogAction {

    BATCH_DOWNLOAD("BatchBookDownload"),
    BOOK_SYNC("BookSync"),
    DOWNLOAD("BookDownload"),
    BOOK_OPEN("BookOpen");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    DatadogAction(String actionName) {
        this.actionName = actionName;
    }

    private final String actionName;

    public final String getActionName() {
        return actionName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
