/*
 * Lists the widget kinds, each with a fixed analytics name sent in launch intents; LIBRARY's
 * analytics name differs from its enum name.
 */
package com.mirivio.android.widget;

public enum WidgetType {
    COMICS("Comics"),
    CURRENTLY_READING_SMALL("CurrentlyReadingSmall"),
    LIBRARY("CurrentlyReadingLarge"),
    RECOMMENDATIONS("KoboRecommends"),
    RECENT_BOOK_MOSAIC("RecentBookMosaic"),
    STORE("KoboStore");

    private final String mAnalyticsName;

    WidgetType(final String analyticsName) {
        mAnalyticsName = analyticsName;
    }

    public String getAnalyticsName() {
        return mAnalyticsName;
    }
}
