/*
 * The two library display modes. Each pairs a string resource id for its visible name with a label
 * used for analytics. getOpposite toggles between them, so COVER_VIEW gives LIST_VIEW and
 * LIST_VIEW gives COVER_VIEW.
 */
package com.mirivio.android.views.coverview;

import androidx.annotation.StringRes;

import com.mirivio.android.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LibraryViewType {
    /**
     * COVER_VIEW reports the label "GridView" to analytics, not its own name.
     */
    COVER_VIEW(R.string.cover_view, "GridView"),
    LIST_VIEW(R.string.list_view, "ListView");

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String analyticsLabel;
    private final int resId;

    LibraryViewType(@StringRes int resId, String analyticsLabel) {
        this.resId = resId;
        this.analyticsLabel = analyticsLabel;
    }

    public final String getAnalyticsLabel() {
        return this.analyticsLabel;
    }

    public final int getResId() {
        return this.resId;
    }

    public final LibraryViewType getOpposite() {
        switch (this) {
            case COVER_VIEW:
                return LIST_VIEW;
            case LIST_VIEW:
                return COVER_VIEW;
            default:
                // Unreachable with the two declared constants; a constant added without a case
                // here would throw at this point.
                throw new NoWhenBranchMatchedException();
        }
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
