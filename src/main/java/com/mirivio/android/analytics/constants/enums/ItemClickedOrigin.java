/*
 * Places a clicked library item was opened from, with the analytics string for each source
 * returned by getAnalyticsValue.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemClickedOrigin {
    AUTHORS_TAB("Authors"),
    SERIES_TAB("Series"),
    MAGAZINES_TAB("Magazines"),
    BOOKS_TAB("Books"),

    AUDIOBOOKS_TAB("Audiobooks"),

    MY_COLLECTIONS_TAB("MyCollections"),
    CURRENT_READS("CurrentReads"),

    /**
     * Bundle labels are not plurals of their tab labels: AUTHORS_TAB reports Authors, but
     * AUTHORS_BUNDLE reports AuthorBundle.
     */
    AUTHORS_BUNDLE("AuthorBundle"),
    SERIES_BUNDLE("SeriesBundle"),
    SEARCH("Search"),
    CUSTOM_COLLECTION("CustomCollection"),
    UNKNOWN( "Unknown"),
    RECENTLY_PURCHASED("RecentlyPurchased"),
    NEXT_SERIES_ITEM("NextSeriesItem");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String analyticsValue;

    ItemClickedOrigin(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    /**
     * toString is not overridden, so only this getter yields the reported string; printing a
     * constant gives its name, such as UNKNOWN.
     */
    public final String getAnalyticsValue() {
        return analyticsValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
