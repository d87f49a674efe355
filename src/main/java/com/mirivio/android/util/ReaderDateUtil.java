/*
 * Turns millisecond counts and time strings into display text, mostly through localized plural and
 * format resources read from the injected Context. The elapsed-time, interval and audiobook
 * methods pick whole units by truncating division and show one second or one minute rather than
 * zero. getTimestamp builds a clock-style string without resources, and
 * getSMILTimeStringInMillisecond goes the other way, parsing clock or suffixed values into
 * milliseconds. Nothing but the Context is stored, so the methods can be called in any order.
 */
package com.mirivio.android.util;

import android.content.Context;
import android.content.res.Resources;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ReaderDateUtil {
    private static final String LOG_TAG = "ReaderDateUtil";

    /**
     * Source of every resource string and plural used below.
     */
    private final Context mContext;

    /**
     * Package-private, so instances come from ReaderDateUtil_Factory or other code in this
     * package.
     */
    ReaderDateUtil(Context context) {
        mContext = context;
    }

    public String getTimeDifference(long thenMilliseconds, long nowMilliseconds) {
        return getTimeDifference(thenMilliseconds, nowMilliseconds, false);
    }

    public String getTimeDifference(long thenMilliseconds, long nowMilliseconds, boolean allCaps) {
        // These defaults, 1 in the seconds unit, stand when the offset is zero, negative or under
        // one second.
        long measure = 1;
        int unit = R.plurals.time_unit_seconds;
        if (allCaps) {
            unit = R.plurals.time_unit_seconds_caps;
        }

        // Each level divides by a fixed unit length and keeps the first nonzero quotient,
        // truncating the rest: an offset of 5,400,000 ms gives 0 years, months and days, then 1
        // hour.
        long offset = nowMilliseconds - thenMilliseconds;
        if (offset > 0) {
            // 365 days
            long q = offset / 31536000000L;
            if (q > 0) {
                unit = R.plurals.time_unit_years;
                if (allCaps) {
                    unit = R.plurals.time_unit_years_caps;
                }

                measure = q;
            } else {
                // 30 days
                q = offset / 2592000000L;
                if (q > 0) {
                    unit = R.plurals.time_unit_months;
                    if (allCaps) {
                        unit = R.plurals.time_unit_months_caps;
                    }

                    measure = q;
                } else {
                    // 86,400,000 ms is one day, 3,600,000 one hour and 60,000 one minute.
                    q = offset / 86400000L;
                    if (q > 0) {
                        unit = R.plurals.time_unit_days;
                        if (allCaps) {
                            unit = R.plurals.time_unit_days_caps;
                        }

                        measure = q;
                    } else {
                        q = offset / 3600000L;
                        if (q > 0) {
                            unit = R.plurals.time_unit_hours;
                            if (allCaps) {
                                unit = R.plurals.time_unit_hours_caps;
                            }
                            measure = q;
                        } else {
                            q = offset / 60000L;
                            if (q > 0) {
                                unit = R.plurals.time_unit_minutes;
                                if (allCaps) {
                                    unit = R.plurals.time_unit_minutes_caps;
                                }
                                measure = q;
                            } else {
                                // The seconds unit was set at the start, so only the count changes
                                // here.
                                q = offset / 1000L;
                                if (q > 0) {
                                    measure = q;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The int cast selects the plural form, while the long itself is passed as the format
        // argument.
        return mContext.getResources().getQuantityString(unit, (int) measure, measure);
    }

    public String getTimeIntervalString(long durationInMillis) {
        // Zero or negative durations give null rather than text.
        if (durationInMillis <= 0) {
            return null;
        }

        Resources resources = mContext.getResources();
        // Each toX call truncates, so 90,000 ms yields 1 minute and 25 hours yields 1 day.
        long durationInDays = TimeUnit.MILLISECONDS.toDays(durationInMillis);
        if (durationInDays > 0) {
            return resources.getQuantityString(R.plurals.time_unit_days, (int) durationInDays, durationInDays);
        }

        long durationInHours = TimeUnit.MILLISECONDS.toHours(durationInMillis);
        if (durationInHours > 0) {
            return resources.getQuantityString(R.plurals.time_unit_hours, (int) durationInHours, durationInHours);
        }

        long durationInMinutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis);
        if (durationInMinutes > 0) {
            return resources.getQuantityString(R.plurals.time_unit_minutes, (int) durationInMinutes, durationInMinutes);
        }

        // Reached for durations under one minute, which are shown as one minute.
        int minutes = 1;
        return resources.getQuantityString(R.plurals.time_unit_minutes, minutes, minutes);
    }

    public String getTimestamp(long durationInMillis) {
        return getTimestamp(durationInMillis, 0);
    }

    /* Get audio timestamp representation for time. 7330000 ms -> 2:02:10.
     * Zero padding is used when width is specified.
     */
    public String getTimestamp(long durationInMillis, int width) {
        // Hours, minutes and seconds are peeled off in turn, each truncating: 7,330,000 ms gives 2
        // h, the remaining 130,000 ms gives 2 min, and the last 10,000 ms gives 10 s.
        long hours = TimeUnit.MILLISECONDS.toHours(durationInMillis);
        long restOfDuration = durationInMillis - TimeUnit.HOURS.toMillis(hours);
        long mins = TimeUnit.MILLISECONDS.toMinutes(restOfDuration);
        restOfDuration = durationInMillis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(mins);
        long secs = TimeUnit.MILLISECONDS.toSeconds(restOfDuration);

        // "9:59:59"
        StringBuilder timestamp = new StringBuilder(9);
        // Minutes are zero-padded only when an hour part comes before them; otherwise the string
        // starts with unpadded minutes, as in 1:05.
        if (hours > 0) {
            timestamp.append(hours).append(':');
            if (mins < 10) {
                timestamp.append('0');
            }
        }

        timestamp.append(mins).append(':');
        if (secs < 10) {
            timestamp.append('0');
        }
        timestamp.append(secs);

        // Padding grows the builder with setLength, then moves the new tail to the front. For
        // 65,000 ms the string is "1:05"; with width 8 it gains ":0" to become ":01:05", two fill
        // characters are added and moved ahead, and the result is "00:01:05". With width 5 no
        // colon is inserted, so "1:05" becomes "01:05".
        if (width > 0) {
            // '\0' character is used as a placeholder up until this point, replace it with '0' character
            if (timestamp.length() == 5 && width > 5) {
                timestamp.insert(0, ':');
            }
            if (timestamp.length() == 4 && width > 5) {
                timestamp.insert(0, ":0");
            }

            int length = timestamp.length();
            timestamp.setLength(width);
            return (timestamp.substring(length, width) + timestamp.substring(0, length)).replace('\0', '0');
        } else {
            return timestamp.toString();
        }
    }

    /**
     * @return the long value. After the conversion, the accuracy may maintain at 1-millisecond level
     */
    long getSMILTimeStringInMillisecond(String value) {
        // Lower-casing lets suffixes such as "MS" or "S" match; Locale.US keeps the result
        // independent of the device language.
        value = value.toLowerCase(Locale.US);

        long result = 0;
        // The "ms" and "s" branches run outside the try, so a bad number there throws
        // NumberFormatException to the caller; "12.5s" gives 12500.
        if (value.endsWith("ms")) {
            result = Long.parseLong(value.substring(0, value.indexOf("ms")));
        } else if (value.endsWith("s")) {
            result = Math.round(Double.parseDouble(value.substring(0, value.indexOf("s"))) * 1000);
        } else {
            try {
                double seconds;
                long hours = 0;
                long minutes = 0;
                // Clock values are split from the right: the last field is seconds, possibly
                // fractional, then minutes, then hours.
                int lastColon = value.lastIndexOf(':');
                if (lastColon != -1) {
                    seconds = Double.parseDouble(value.substring(lastColon+1));

                    value = value.substring(0, lastColon);
                    int nextToLastColon = value.lastIndexOf(':');
                    if (nextToLastColon != -1) {
                        minutes = Long.parseLong(value.substring(nextToLastColon+1));
                        value = value.substring(0, nextToLastColon);
                        hours = Long.parseLong(value);
                    } else {
                        minutes = Long.parseLong(value);
                    }
                } else {
                    seconds  = Double.parseDouble(value);
                }

                // "1:02:03.5" gives 3,600,000 + 120,000 + 3,500 = 3,723,500 ms.
                result = hours * 60 * 60 * 1000 +
                        minutes * 60 * 1000 +
                        Math.round(1000 * seconds);

            } catch (Exception exception) {
                // By this point value may already be trimmed by the colon steps, so the retry
                // parses whatever is left as plain seconds.
                Log.e(LOG_TAG, "Unable to parse the time value because the format is incorrect : " + value);
                try {
                    result = Math.round(1000 * Double.parseDouble(value));
                } catch (Exception innerException) {
                    Log.e(LOG_TAG, "Unable to parse the time value because the format is incorrect.");
                }
            }
        }

        // Zero when both attempts fail.
        return result;
    }

    public String getBookTimeRemainingText(int minutesRemaining, int hoursRemaining, boolean capitalize) {
        // A minutesRemaining of -1 gives null. Above 48, the days string is formatted with
        // hoursRemaining, which gives null when it is -1. From 1 to 48, minutesRemaining fills the
        // hours plural, and 0 or any other negative gives the less-than-one-hour text.
        if (minutesRemaining == -1) {
            return null;
        } else if (minutesRemaining > 48) {
            if (hoursRemaining == -1) {
                return null;
            } else {
                return mContext.getString(capitalize? R.string.days_to_go_caps : R.string.days_to_go, hoursRemaining);
            }
        } else {
            if (minutesRemaining > 0) {
                return mContext.getResources().getQuantityString(capitalize? R.plurals.hours_to_go_caps : R.plurals.hours_to_go, minutesRemaining, minutesRemaining);
            } else {
                return mContext.getString(capitalize? R.string.less_than_one_hour_caps : R.string.less_than_one_hour);
            }
        }
    }

    public String getAudiobookTimeRemainingText(long timeLeftInMilliseconds) {
        return getAudiobookTime(timeLeftInMilliseconds, true);
    }

    public String getAudiobookTotalTimeText(long totalAudiobookTimeInMilliseconds) {
        return getAudiobookTime(totalAudiobookTimeInMilliseconds, false);
    }

    private String getAudiobookTime(long timeInMilliseconds, boolean isTimeLeft) {
        // Zero or negative input gives an empty string rather than null.
        if (timeInMilliseconds <= 0) {
            return "";
        }

        long hour = TimeUnit.MILLISECONDS.toHours(timeInMilliseconds);
        // Minutes are counted from what remains after whole hours, so 5,400,000 ms gives 1 hour
        // and 30 minutes; anything under one minute is shown as 1.
        long min = TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds - TimeUnit.HOURS.toMillis(hour));

        if (hour > 0 && min > 0) {
            return mContext.getString(isTimeLeft ? R.string.x_hours_minutes_left : R.string.x_hours_minutes, hour, min);
        } else if (hour > 0) {
            return mContext.getString(isTimeLeft ? R.string.x_hours_left : R.string.x_hours, hour);
        } else if (min >= 0) {
            return mContext.getString(isTimeLeft ? R.string.x_minutes_left : R.string.x_minutes, min == 0 ? 1 : min);
        } else {
            // Shouldn't get here
            return "";
        }
    }

    public String getChapterStatsForSpeech(String chapterStats) {
        try {
            // The limit of 2 leaves any further colons in the seconds part, where parseLong then
            // fails; "3:05" gives 3 min and 5 sec.
            String[] times = chapterStats.split(":", 2);
            long min = Long.parseLong(times[0]);
            long sec = Long.parseLong(times[1]);

            if (min > 0 && sec > 0) {
                return mContext.getString(R.string.accessibility_chapter_stats_time_min_and_sec, min, sec);
            } else if (min > 0) {
                return mContext.getString(R.string.accessibility_chapter_stats_time_min, min);
            } else if (sec > 0) {
                return mContext.getString(R.string.accessibility_chapter_stats_time_sec, sec);
            }
        } catch (Exception e) {
            // Unparseable stats fall through to an empty string
        }

        // Reached when both parts are zero, or when the input is null, has no colon or holds
        // non-numbers, since those throw inside the try.
        return "";
    }
}
