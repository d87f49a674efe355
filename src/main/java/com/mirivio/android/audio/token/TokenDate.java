/*
 * Formats a stored timestamp as a date string through DateUtil. It uses the default locale's date
 * format, set to the device's current default time zone.
 */
package com.mirivio.android.audio.token;

import com.garridex.readerlibrary.util.DateUtil;

import java.text.DateFormat;
import java.util.Calendar;

final class TokenDate {

    private final long mDate;

    TokenDate(long date) {
        mDate = date;
    }

    String format() {
        DateFormat dateFormat = DateFormat.getDateInstance();
        dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        return DateUtil.getFormattedTimeAndDateString(mDate, dateFormat);
    }
}
