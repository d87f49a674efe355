/*
 * Reduces a string to its first character for the bubble, e.g. "Dune" gives "D"; null or empty
 * input yields the default string named by the constructor's resource ID.
 */
package com.mirivio.android.ui.fastscroller.formatter;

import android.text.TextUtils;

/**
 * Implements formatting of String data.
 */
final class FastScrollerBubbleTextStringFormatter extends FastScrollerBubbleTextFormatter<String> {
    FastScrollerBubbleTextStringFormatter(int emptyStringResourceID) {
        super(emptyStringResourceID);
    }

    @Override
    boolean isValid(final String data) {
        return !TextUtils.isEmpty(data);
    }

    @Override
    String formatValid(final String data) {
        return data.substring(0, 1);
    }

}
