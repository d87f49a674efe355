/*
 * Names the categories that analytics events are filed under, each constant carrying a label
 * string that toString returns in place of the constant's name.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsCategory {
    ADMIN("Admin"),
    FTE("FTE"),
    LIBRARY("Library"),
    SEARCH("Search"),
    READING_EXPERIENCE("ReadingExperience"),
    STORE("Store"),
    HOME("Home"),
    APP_RATING("AppRating"),
    APP_FEEDBACK("AppFeedback"),
    WIDGET("Widget"),
    CONTENT_RATING("ContentRating"),
    RECOMMENDATIONS("Recommendations"),
    RX("RX"),
    SHARING("Sharing"),
    SYNC("Sync"),
    KOBO_SUPER_POINTS("KoboSuperPoints"),
    ITEM_DETAILS("ItemDetails"),
    SETTINGS("Settings"),
    SUBSCRIPTIONS("Subscriptions"),
    APP_START("AppStart"),
    AUDIOBOOKS("Audiobooks"),
    NOTIFICATION("Notifications");

    /**
     * Kotlin EnumEntries list built once from values() at class load, so getEntries hands every
     * caller the same list in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AnalyticsCategory(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
