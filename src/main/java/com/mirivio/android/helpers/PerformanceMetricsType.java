/*
 * Names the performance measurements, each carrying a readable label that toString returns in
 * place of the constant name.
 */
package com.mirivio.android.helpers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PerformanceMetricsType {
    ON_PREV_SEARCH("prev search"),
    ON_NEXT_SEARCH("next search"),
    ON_RESET_TO_LAST_SEARCH("reset to last search"),
    BOOK_LOAD("book load"),
    BOOK_RELOAD("book reload"),
    LOAD_CHAPTER("load chapter"),
    TURN_CHAPTER("turn chapter"),
    TURN_PAGE("turn page"),
    TURN_PAGE_CURL("turn page curl"),
    TURN_PAGE_NONE("turn page none"),
    TURN_PAGE_SLIDE("turn page slide"),
    TURN_PAGE_FADE("turn page fade"),
    LOAD_CONTEXT_MENU("load context menu");

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<PerformanceMetricsType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String mMetricName;

    public static EnumEntries<PerformanceMetricsType> getEntries() {
        return ENTRIES;
    }

    /**
     * Example: TURN_PAGE_CURL prints as "turn page curl", so string conversion yields the label
     * rather than the constant name.
     */
    @Override
    public String toString() {
        return mMetricName;
    }

    PerformanceMetricsType(String metricName) {
        this.mMetricName = metricName;
    }
}
