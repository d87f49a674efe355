package com.mirivio.android.ui.fastscroller.formatter;

import android.text.format.DateFormat;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.text.SimpleDateFormat;

/**
 * Implements formatting of a date stored as a {@code Long}.
 */
final class FastScrollerBubbleTextDateFormatter extends FastScrollerBubbleTextFormatter<Long> {

    /**
     * Only the first character is used. It is compared case-insensitively with the first character
     * of the locale's date pattern.
     */
    private static final String YEAR_MONTH_DAY_SIGN = "y";

    FastScrollerBubbleTextDateFormatter() {
        super(R.string.unknown_date);
    }

    @Override
    boolean isValid(final Long data) {
        // Zero and negative timestamps count as missing and show the unknown-date text.
        return data > 0L;
    }

    @Override
    String formatValid(final Long data) {
        //The SimpleDateFormat pattern is used to identify the correct format that the
        // user has selected in his preferred language.
        final String pattern = ((SimpleDateFormat) DateFormat.getDateFormat(Application.getContext())).toLocalizedPattern();

        final String format;
        // A pattern that begins with a year, such as "yyyy-MM-dd", gets the year-first format.
        // Every other field order gets the other format.
        if (pattern.toLowerCase().charAt(0) == YEAR_MONTH_DAY_SIGN.charAt(0)) {
            format = Application.getContext().getString(R.string.fast_scroller_date_format_ymd);
        } else {
            format = Application.getContext().getString(R.string.fast_scroller_date_format_myd);
        }
        return DateUtil.getFormattedTimeAndDateString(data, format);
    }

}
