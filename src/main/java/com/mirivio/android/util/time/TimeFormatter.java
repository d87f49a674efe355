package com.mirivio.android.util.time;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Times shown relative to now, such as "5 minutes ago" or "yesterday".
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Both times are in milliseconds since the epoch. */
    public static String formatRelative(Context context, long time, long now) {
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }
}
