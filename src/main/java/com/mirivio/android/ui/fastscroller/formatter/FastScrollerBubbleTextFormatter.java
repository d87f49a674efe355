/*
 * Template for bubble-text formatters: format checks isValid first and calls formatValid only for
 * valid data, otherwise returning a default string resolved from a resource ID once, at
 * construction.
 */
package com.mirivio.android.ui.fastscroller.formatter;

import com.mirivio.android.Application;

/**
 * Base class for fast scroller formatters. Uses generics.
 */
abstract class FastScrollerBubbleTextFormatter<T> {

    private final String mDefaultValue;

    FastScrollerBubbleTextFormatter(final int defaultStringResourceID) {
        mDefaultValue = Application.getContext().getString(defaultStringResourceID);
    }

    String format(T data) {
        return isValid(data) ? formatValid(data) : mDefaultValue;
    }

    abstract String formatValid(final T data);
    abstract boolean isValid(final T data);
}
