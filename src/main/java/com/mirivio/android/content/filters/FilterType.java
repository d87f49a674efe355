/*
 * Lists the filters a library tab can offer. Each constant carries three values: a string resource
 * for its title, a numeric display order, and a string resource used for analytics. Callers read
 * these values through the getters, and the enum holds no other state.
 */
package com.mirivio.android.content.filters;

import androidx.annotation.StringRes;

import com.mirivio.android.R;

public enum FilterType {
    IN_PROGRESS(R.string.filter_in_progress,
            FilterDisplayOrder.IN_PROGRESS,
            R.string.filter_analytics_in_progress),
    UNPLAYED(R.string.filter_unplayed,
            FilterDisplayOrder.UNPLAYED,
            R.string.filter_analytics_unplayed),
    /**
     * READING shares display order 100 with IN_PROGRESS, and UNREAD below shares 101 with
     * UNPLAYED. In FiltersHandler the books tab set uses READING and UNREAD while the audiobooks
     * set uses IN_PROGRESS and UNPLAYED, so the orders stay distinct within one tab.
     */
    READING(R.string.filter_reading,
            FilterDisplayOrder.IN_PROGRESS,
            R.string.filter_analytics_reading),
    UNREAD(R.string.filter_unread,
            FilterDisplayOrder.UNPLAYED,
            R.string.filter_analytics_unread),
    FINISHED(R.string.filter_finished,
            FilterDisplayOrder.FINISHED,
            R.string.filter_analytics_finished),
    PREVIEWS(R.string.library_subnav_shelf_previews,
            FilterDisplayOrder.PREVIEWS,
            R.string.filter_analytics_previews),
    SUBSCRIPTION_BOOKS(R.string.kobo_plus,
            FilterDisplayOrder.SUBSCRIPTION_BOOKS,
            R.string.filter_analytics_subscription),
    OVER_DRIVE(R.string.filter_over_drive,
            FilterDisplayOrder.OVER_DRIVE,
            R.string.filter_analytics_over_drive),
    DOWNLOADED(R.string.filter_downloaded,
            FilterDisplayOrder.DOWNLOADED,
            R.string.filter_analytics_downloaded),
    PURCHASED(R.string.filter_purchased,
            FilterDisplayOrder.PURCHASED,
            R.string.filter_analytics_purchased),
    SIDELOADED(R.string.filter_sideloaded,
            FilterDisplayOrder.SIDELOADED,
            R.string.filter_analytics_sideloaded),
    NONE(R.string.clear_filter,
            FilterDisplayOrder.NONE,
            R.string.filter_analytics_none);

    private final int mDisplayOrder;
    @StringRes private final int mDisplayTitleId;
    private final int mAnalyticsFilterTypeId;

    /**
     * Parameters run title, display order, analytics id, which differs from the field declaration
     * order, so new constants must follow this parameter order.
     */
    FilterType(@StringRes int displayTitleId, int displayOrder, int analyticsFilterTypeId) {
        mDisplayTitleId = displayTitleId;
        mDisplayOrder = displayOrder;
        mAnalyticsFilterTypeId = analyticsFilterTypeId;
    }

    public int getDisplayTitleId() {
        return mDisplayTitleId;
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public int getAnalyticsFilterTypeId() {
        return mAnalyticsFilterTypeId;
    }

    /**
     * NONE is 99, below every other value; the rest run from 100 to 108, with two values shared as
     * noted above.
     */
    private static class FilterDisplayOrder {
        static final int IN_PROGRESS = 100;
        static final int UNPLAYED = 101;
        static final int FINISHED = 102;
        static final int PREVIEWS = 103;
        static final int SUBSCRIPTION_BOOKS = 104;
        static final int OVER_DRIVE = 105;
        static final int DOWNLOADED = 106;
        static final int PURCHASED = 107;
        static final int SIDELOADED = 108;
        static final int NONE = 99;
    }
}
