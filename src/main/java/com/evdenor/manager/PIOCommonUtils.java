package com.evdenor.manager;

import android.content.Context;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Date, JSON and size helpers of the push SDK. (Stands in for the SDK's helper class, which the
 * tree lacks.)
 */
public final class PIOCommonUtils {
    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    private PIOCommonUtils() {
    }

    /** The string at key, or null when the key is missing or null. */
    public static String optString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static Date getDate(String date, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.US).parse(date);
    }

    public static String getDateAsString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static String getCurrentDateStr(String format) {
        return getDateAsString(new Date(), format);
    }

    public static String getCurrentDateAsISO8601Str() {
        return getCurrentDateStr(ISO_8601);
    }

    /** The time from start to end in the given unit; a null start counts from the epoch. */
    public static long getDateInterval(Date start, Date end, TimeUnit unit) {
        long from = start == null ? 0 : start.getTime();
        return unit.convert(end.getTime() - from, TimeUnit.MILLISECONDS);
    }

    /** Negative, zero or positive as first is before, at or after second. */
    public static int compareTimestamp(Date first, Date second) {
        return first.compareTo(second);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void dumpMap(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            PIOLogger.v(entry.getKey() + " : " + entry.getValue());
        }
    }
}
