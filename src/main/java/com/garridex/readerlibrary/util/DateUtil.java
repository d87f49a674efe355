/*
 * Converts between epoch milliseconds, GregorianCalendars and several date string layouts.
 * getCalendar builds GMT calendars and getDeviceCalendar builds device-zone calendars, both with
 * one fixed locale. getDateString writes a request string that parseDateStringToLong reads back by
 * fixed character positions, writing the fields into the caller's calendar. Day comparisons either
 * read calendar fields or count whole days since the epoch after a zone shift. Most parse helpers
 * log a failure and return 0, an empty string or false instead of throwing.
 */
package com.garridex.readerlibrary.util;

import android.text.format.Time;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utils class for date related data.
 */
public class DateUtil {

    public static final int MINUTES_IN_HOUR = 60;
    public static final int HOURS_IN_DAY = 24;
    public static final int DAYS_IN_MONTH = 30;
    public static final int DAYS_IN_YEAR = 365;
    public static final int DAYS_IN_LEAP_YEAR = 366;
    public static final long MILLISECONDS_IN_SECOND = 1000;
    public static final long MILLISECONDS_IN_MINUTE = MILLISECONDS_IN_SECOND * 60;
    public static final long MILLISECONDS_IN_HOUR = MILLISECONDS_IN_MINUTE * 60;
    public static final long MILLISECONDS_IN_TWO_HOURS = MILLISECONDS_IN_HOUR * 2;
    /**
     * 86,400,000; declared long so products such as weekDay * MILLISECONDS_IN_DAY are computed in
     * long arithmetic.
     */
    public static final long MILLISECONDS_IN_DAY = MILLISECONDS_IN_HOUR * HOURS_IN_DAY;
    public static final long MILLISECONDS_IN_FIVE_MINUTES = MILLISECONDS_IN_MINUTE * 5;
    public static final long MILLISECONDS_IN_THIRTY_MINUTES = MILLISECONDS_IN_MINUTE * 30;
    public static final long MILLISECONDS_IN_WEEK = MILLISECONDS_IN_DAY * 7;
    private static final String TAG = "DateUtil";
    public static final String MILLISECOND = "ms";
    public static final String SECOND = "s";
    public static final String GMT_TIMEZONE = "GMT";

    public static final String INCOMING_DATE_FORMAT_FULL = "yyyy-MM-dd'T'HH:mm:ss.SS";
    public static final String INCOMING_DATE_FORMAT_FULL_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSZ";
    public static final String INCOMING_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String LOCAL_DATE_FORMAT = "MMM dd, yyyy";
    public static final String LOCAL_DATE_FORMAT_FULL = "EEE, dd MMM yyyy HH:mm:ss z";
    public static final String SIMPLE_DATE_FORMAT = "dd-MM-yyyy";


    /**
     * Static helpers only; no instances are created.
     */
    private DateUtil() { }

    public static GregorianCalendar getCalendar() {
        return getCalendar(GMT_TIMEZONE);
    }

    /**
     * Each call returns a new calendar set to the current instant in the given zone;
     * TimeZone.getTimeZone falls back to GMT for an unknown ID.
     */
    private static GregorianCalendar getCalendar(String timeZone) {
        // Always use the same fixed locale for the calendar
        return new GregorianCalendar(TimeZone.getTimeZone(timeZone), new Locale("en", "US", "POSIX"));
    }

    /**
     * The returned calendar is new on every call, so callers may mutate it freely.
     */
    public static GregorianCalendar getCalendar(long timeInMillis) {
        GregorianCalendar cal = getCalendar();
        cal.setTimeInMillis(timeInMillis);
        return cal;
    }

    /**
     * Uses the device's current zone ID, so fields read from this calendar show local wall-clock
     * values.
     */
    public static GregorianCalendar getDeviceCalendar() {
        return getCalendar(Time.getCurrentTimezone());
    }

    public static int getDeviceHour() {
        return getDeviceCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public static GregorianCalendar getDeviceCalendar(long timeInMillis) {
        GregorianCalendar cal = getDeviceCalendar();
        cal.setTimeInMillis(timeInMillis);
        return cal;
    }

    /**
     * @return time offset in milliseconds
     */
    public static long getTimeZoneOffset() {
        // ZONE_OFFSET is the raw offset without daylight saving, which Calendar keeps in
        // DST_OFFSET, so summer time is not included.
        return getDeviceCalendar().get(Calendar.ZONE_OFFSET);
    }

    public static String getDateStringForRequest(long timeInMillis) {
        // Uses a GMT calendar, so the trailing "Z" that getDateString appends matches the zone of
        // the fields.
        return getDateString(getCalendar(timeInMillis), true);
    }

    public static String getDateStringForRequest() {
        return getDateString(getCalendar(), true);
    }

    /**
     * Reads the fields in the calendar's own zone, e.g. GMT 2014-05-01 09:05:03.007 gives
     * "2014-05-01T09:05:03.007Z"; the "Z" is a literal and is only accurate for a GMT calendar.
     */
    public static String getDateString(GregorianCalendar cal, boolean showTimeZone) {
        StringBuffer ret = new StringBuffer();

        ret.append(cal.get(Calendar.YEAR));
        ret.append("-");
        ret.append(ensureDoubleDigitTimeValue(cal.get(Calendar.MONTH) + 1)); // Jan is 0!
        ret.append("-");
        ret.append(ensureDoubleDigitTimeValue(cal.get(Calendar.DAY_OF_MONTH)));
        ret.append("T");
        ret.append(ensureDoubleDigitTimeValue(cal.get(Calendar.HOUR_OF_DAY)));
        ret.append(":");
        ret.append(ensureDoubleDigitTimeValue(cal.get(Calendar.MINUTE)));
        ret.append(":");
        ret.append(ensureDoubleDigitTimeValue(cal.get(Calendar.SECOND)));
        ret.append(".");
        // Milliseconds always take three characters, so any time zone suffix starts at index 23.
        ret.append(ensureTripleDigitTimeValue(cal.get(Calendar.MILLISECOND)));

        if (showTimeZone) {
            ret.append("Z");
        }

        return ret.toString();
    }

    /**
     * Adds a leading zero below 10: 7 becomes "07", while 12 stays "12".
     */
    private static String ensureDoubleDigitTimeValue(int time) {
        StringBuffer ret = new StringBuffer();

        if (time < 10) {
            ret.append("0");
        }

        ret.append(time);

        return ret.toString();
    }

    /**
     * Pads to three characters: 7 becomes "007", 45 becomes "045" and 123 stays "123".
     */
    private static String ensureTripleDigitTimeValue(int time) {
        StringBuffer ret = new StringBuffer();

        if (time < 100) {
            ret.append("0");
        }

        if (time < 10) {
            ret.append("0");
        }

        ret.append(time);

        return ret.toString();
    }

    /**
     * Parses the date string using a new GMT calendar.
     */
    public static long parseDateStringToLong(String dateString) {
        GregorianCalendar cal = getCalendar();
        return parseDateStringToLong(dateString, cal);
    }

    /**
     * This method should be used where a separate local calendar is being used
     */
    public static long parseDateStringToLong(String dateString, GregorianCalendar cal) {
        // Delegates with the time part included and no zone offset read from the string.
        return parseDateStringToLong(dateString, cal, false);
    }

    /**
     * This method should be used where a separate local calendar is being used
     * @param noTimePart if true only the date part will be used
     */
    public static long parseDateStringToLong(String dateString, GregorianCalendar cal, boolean noTimePart) {
        return parseDateStringToLong(dateString, cal, noTimePart, false);
    }

    /**
     * This method should be used where a separate local calendar is being used
     * @param noTimePart If true only the date part will be used
     * @param withZoneOffset If true the zone offset is added to the calendar if present
     */
    public static long parseDateStringToLong(String dateString, GregorianCalendar cal, boolean noTimePart, boolean withZoneOffset) {
        // Reads fixed positions matching getDateString: year 0-3, month 5-6, day 8-9, hour 11-12,
        // minute 14-15, second 17-18, fraction from 20; separators are never checked. Any
        // exception (null, too short, non-digits) yields 0, which is also the epoch value. The
        // calendar passed in is modified.
        try {
            cal.set(Calendar.YEAR, Integer.parseInt(dateString.substring(0, 4)));
            cal.set(Calendar.MONTH, Integer.parseInt(dateString.substring(5, 7)) - 1); // month is 0 based
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateString.substring(8, 10)));
            if (!noTimePart) {
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateString.substring(11, 13)));
                cal.set(Calendar.MINUTE, Integer.parseInt(dateString.substring(14, 16)));
                cal.set(Calendar.SECOND, Integer.parseInt(dateString.substring(17, 19)));
                // Length above 20 means at least one fraction digit after the dot at 19. ".5"
                // gives 500, ".07" gives 70 and ".12Z" gives 100 + 20, then the "Z" fails to parse
                // and 120 is kept.
                if (dateString.length() > 20) { // Milliseconds
                    // There are cases where the millisecond part equals the one second   (e.g. ".1").
                    // So we put into millisecond position (e.g. .100)
                    int millisecond = Integer.parseInt(dateString.substring(20, 21)) * 100;
                    // Keeps the digits already added when a later position is missing or not a
                    // digit.
                    try {
                        millisecond += Integer.parseInt(dateString.substring(21, 22)) * 10;
                        millisecond += Integer.parseInt(dateString.substring(22, 23));
                    } catch (Exception e) {
                        // In case it has 1 or two millisecond digits
                    }
                    cal.set(Calendar.MILLISECOND, millisecond);
                } else {
                    // Clears the milliseconds left over from the calendar's creation time, which
                    // would otherwise leak into the result.
                    cal.set(Calendar.MILLISECOND, 0);
                }
                if (withZoneOffset) {
                    try {
                        // Reads a signed hour at 23-25, e.g. "+02" gives 2 * 3,600,000 = 7,200,000
                        // ms; any offset minutes are ignored. On failure the calendar's own zone
                        // offset stays in effect.
                        cal.set(Calendar.ZONE_OFFSET, (int) (Integer.parseInt(dateString.substring(23, 26)) * MILLISECONDS_IN_HOUR));
                    } catch (Exception e) {
                        Log.e(TAG, "No zone offset provided", e);
                        // Ignore the case where there's no time zone offset given
                    }
                }
            } else {
                // Midnight is set explicitly because the calendar's current time-of-day would
                // otherwise remain.
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
            }

            // Computes the instant from the set fields, using the explicit ZONE_OFFSET when one
            // was set and the calendar's zone otherwise.
            return cal.getTimeInMillis();
        } catch (Exception e) {
            Log.e("parseDateStringToDate", "Cannot parse given date String", e);
            return 0L;
        }
    }

    public static long parseStringToLongFromAnnotations(String dateString) {
        // Expects a numeric zone, e.g. "Thu, 01 May 2014 09:05:03 +0200"; English day and month
        // names are required whatever the device locale.
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(dateString);
            return date.getTime();
        } catch (Exception e) {
            Log.e("parseStringToLong", "Cannot parse given date String", e);
            return 0L;
        }
    }

    /**
     * Formats in the device's default zone with no zone field in the output; a null argument fails
     * on unboxing inside the try and yields "".
     */
    public static String parseMilliToDateStringForAnnotations(Long timeInMillis) {
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = new Date(timeInMillis);
            return dateFormat.format(date);
        } catch (Exception e) {
            Log.e("parseStringToLong", "Cannot parse given date String", e);
            return "";
        }

    }

    /**
     * The instant does not depend on the calendar's zone, so this is the current epoch time.
     */
    public static long getStandardDate() {
        GregorianCalendar now = DateUtil.getCalendar();
        return now.getTimeInMillis();
    }

    /**
     * True when the day or hour fields differ, each read in its calendar's own zone.
     */
    public static boolean isDifferentHour(GregorianCalendar date1, GregorianCalendar date2) {
        return isDifferentDay(date1, date2) || date1.get(Calendar.HOUR_OF_DAY) != date2.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Compares field values, not instants, so the same instant in two zones can count as different
     * days.
     */
    private static boolean isDifferentDay(GregorianCalendar date1, GregorianCalendar date2) {
        return (date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR) ||
                date1.get(Calendar.MONTH) != date2.get(Calendar.MONTH) ||
                date1.get(Calendar.DAY_OF_MONTH) != date2.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isDifferentDay(long firstTimeInMilliseconds, GregorianCalendar secondTime) {
        // The first time is read in the device zone, so secondTime needs the same zone for the
        // comparison to mean the same calendar day.
        GregorianCalendar firstDate = DateUtil.getDeviceCalendar(firstTimeInMilliseconds);
        return isDifferentDay(firstDate, secondTime);
    }

    /**
     * Shifts both instants by the offset and compares whole-day counts, e.g. with -7h, 06:00 GMT
     * and 08:00 GMT fall on local days that differ.
     */
    public static boolean isDifferentDay(long time1InMillis, long time2InMillis, long zoneOffsetInMillis) {
        long daysSinceEpoch1 = getDaysFromEpoch(time1InMillis, zoneOffsetInMillis);
        long daysSinceEpoch2 = getDaysFromEpoch(time2InMillis, zoneOffsetInMillis);
        return daysSinceEpoch2 != daysSinceEpoch1;
    }

    public static boolean isConsecutiveDay(long time1InMillis, long time2InMillis, long zoneOffsetInMillis) {
        long daysSinceEpoch1 = getDaysFromEpoch(time1InMillis, zoneOffsetInMillis);
        long daysSinceEpoch2 = getDaysFromEpoch(time2InMillis, zoneOffsetInMillis);
        // Order matters: true only when time2 falls on the day directly after time1, never the
        // reverse.
        return (daysSinceEpoch2 - daysSinceEpoch1) == 1;
    }

    private static long getDaysFromEpoch(long timeInMillis, long zoneOffsetInMillis) {
        // Integer division truncates toward zero, so a shifted value of -1 ms maps to day 0, the
        // same as the first day after the epoch.
        return (timeInMillis + zoneOffsetInMillis) / MILLISECONDS_IN_DAY;
    }

    public static String getFormattedTimeAndDateString(long dateInMillis,
                                                       String dateFormat) {
        // Uses the default locale and zone for the pattern.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return getFormattedTimeAndDateString(dateInMillis, format);
    }

    public static String getFormattedTimeAndDateString(long dateInMillis,
                                                       DateFormat dateFormat) {
        Date date = new Date(dateInMillis);
        return dateFormat.format(date);
    }

    public static int getDifferenceInDaysFromToday(String dateString) {
	    /*
	    This method gets today's date and calculates the difference between
	    the `@param dateString` date and today's date.
	     */
        Calendar today = Calendar.getInstance();
        // Parsing with dd-MM-yyyy sets the default-zone midnight; only the day of year and year of
        // each calendar are used afterwards, so the time of day of today does not matter. A parse
        // error returns 0, the same value as today.
        GregorianCalendar date = new GregorianCalendar();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
            date.setTime(dateFormat.parse(dateString));
            return getDifferenceInDays(today, date);
        } catch (ParseException e) {
            Log.e(TAG, "Error parsing date of format: " + SIMPLE_DATE_FORMAT);
            return 0;
        }

    }

    private static int getDifferenceInDays(Calendar dateBefore, Calendar dateAfter) {
        // Counts the length of each year in between, leap years included, then adds the
        // day-of-year difference, so Dec 31 to Jan 1 gives 365 + (1 - 365) = 1. The sign is dropped.
        int yearBefore = dateBefore.get(Calendar.YEAR);
        int yearAfter = dateAfter.get(Calendar.YEAR);
        int days = dateAfter.get(Calendar.DAY_OF_YEAR) - dateBefore.get(Calendar.DAY_OF_YEAR);
        // Used only for isLeapYear; its own date plays no part.
        GregorianCalendar leapCheck = new GregorianCalendar();
        for (int y = Math.min(yearBefore, yearAfter); y < Math.max(yearBefore, yearAfter); y++) {
            // Years are added when moving forward and subtracted when moving back, e.g. 2024-03-01
            // (day 61) to 2023-03-01 (day 60): -1 - 365 = -366, returned as 366.
            days += (yearAfter > yearBefore ? 1 : -1) * (leapCheck.isLeapYear(y) ? DAYS_IN_LEAP_YEAR : DAYS_IN_YEAR);
        }
        return Math.abs(days);
    }

    /**
     * Both this instant and the current month are read in GMT.
     */
    public static boolean isCurrentMonth(long dateInMillis) {
        GregorianCalendar date = DateUtil.getCalendar(dateInMillis);
        return isCurrentMonth(date.get(Calendar.YEAR), date.get(Calendar.MONTH));
    }

    public static boolean isCurrentMonth(int year, int month) {
        GregorianCalendar now = getCalendar();
        // Month is 0-based, as Calendar.MONTH.
        return now.get(Calendar.MONTH) == month && now.get(Calendar.YEAR) == year;
    }

    public static String getMonthName(int month) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] monthNames = dfs.getMonths();
        // Uses the device default locale for the names; month must be 0-11 or an index exception
        // is thrown.
        return monthNames[month];
    }

    public static long parseJsonDateString(String jsonDateString) {
        // "/Date(1398934091937-0700)/"
        jsonDateString = jsonDateString.substring(6, jsonDateString.length() - 2);
        long sign = 1;
        // A '+' is searched first; without one, sign becomes -1 even when no '-' exists, but then
        // offset stays 0 and the sign has no effect.
        int signIndex = jsonDateString.indexOf('+');
        if (signIndex == -1) {
            signIndex = jsonDateString.indexOf('-');
            sign = -1;
        }
        String milliseondsString = jsonDateString;

        long offset = 0;
        if (signIndex != -1) {
            milliseondsString = jsonDateString.substring(0, signIndex);
            // Expects four digits hhmm after the sign: "-0700" gives 7 * 3,600,000 = 25,200,000,
            // so 1398934091937 becomes 1398908891937.
            String timeZoneHoursString = jsonDateString.substring(signIndex + 1, signIndex + 3);
            String timeZoneMinutesString = jsonDateString.substring(signIndex + 3, signIndex + 5);
            long timeZoneOffsetInHours = Long.parseLong(timeZoneHoursString);
            long timeZoneOffsetInMinutes = Long.parseLong(timeZoneMinutesString);
            offset += timeZoneOffsetInHours * MILLISECONDS_IN_HOUR;
            offset += timeZoneOffsetInMinutes * MILLISECONDS_IN_MINUTE;
        }
        long milliseconds = Long.parseLong(milliseondsString);
        milliseconds += sign * offset;
        return milliseconds;
    }

    public static String toTabletJsonDateFormat(Long ms) {
        if (ms == null) {
            return null;
        }
        // Always writes a zero offset, e.g. 1398934091937 gives "/Date(1398934091937-0000)/",
        // which parseJsonDateString reads back unchanged.
        return String.format(Locale.US, "/Date(%d-0000)/", ms);
    }

    public static long getWeekBeginning(long dateInMillis) {
        Calendar c = DateUtil.getCalendar(dateInMillis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. That many whole days minus one plus the time of
        // day in GMT are subtracted.
        int weekDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        int seconds = c.get(Calendar.SECOND);
        int milliSeconds = c.get(Calendar.MILLISECOND);
        // Wednesday 2014-04-30 10:15:00.000 GMT gives weekDay 3, so 3 days and 10h15m are
        // subtracted, landing on Sunday 2014-04-27 00:00 GMT.
        long soughtTime = dateInMillis - ((weekDay * MILLISECONDS_IN_DAY)
                + (hour * MILLISECONDS_IN_HOUR)
                + (minutes * MILLISECONDS_IN_MINUTE)
                + (seconds * MILLISECONDS_IN_SECOND)
                + milliSeconds);

        return soughtTime;
    }

    public static String getCurrentDateTimeFormat() {
        Date date = Calendar.getInstance().getTime();
        // Local time in the device zone with no zone marker, whereas getCurrentDateTimeFormatUTC
        // formats the same pattern in UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat(INCOMING_DATE_FORMAT, Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String getCurrentDateTimeFormatUTC() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(INCOMING_DATE_FORMAT, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    //date format "yyyy-MM-dd'T'HH:mm:ss.SS"
    public static Boolean isDealExpired(String expirationTime) {
        // Parses in the device default zone; on a parse error the stack trace is printed and false
        // is returned, so an unparseable time counts as not expired.
        SimpleDateFormat dateFormat = new SimpleDateFormat(INCOMING_DATE_FORMAT_FULL, Locale.getDefault());
        try {
            Date date = dateFormat.parse(expirationTime);
            //check if current time has expired compared to deal expiration time
            return System.currentTimeMillis() > date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
