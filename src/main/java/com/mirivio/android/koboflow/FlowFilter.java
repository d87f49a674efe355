/*
 * Filters for the flow. ALL has null inclusions, and RECENT_READS includes tile types 17, 0 and 1.
 * fromDisplayString maps a localized label back to its filter by comparing it with each constant's
 * string resource, and returns null when none match.
 */
package com.mirivio.android.koboflow;

import android.content.Context;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.IntSet;

public enum FlowFilter {
    ALL(2131296407, null),
    RECENT_READS(2131297211, new IntSet(17, 0, 1));

    private int displayString;
    private IntSet inclusions;

    FlowFilter(int displayString, IntSet inclusions) {
        this.displayString = displayString;
        this.inclusions = inclusions;
    }

    public int getDisplayString() {
        return displayString;
    }

    public IntSet getInclusions() {
        return inclusions;
    }

    public static FlowFilter fromDisplayString(Context context, String string) {
        for (FlowFilter filter : values()) {
            if (TextUtils.equals(string, context.getString(filter.getDisplayString()))) {
                return filter;
            }
        }
        return null;
    }
}
