/*
 * Reads the title text color and size from the platform's status-bar event title style once and
 * keeps them in static fields for the getters. extractInformations must run first: until then
 * getTitleColor returns null and getTitleSize returns 0.
 */
package com.ralvavan.utils.notifications;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads the system's notification text style once, for notifications built by hand.
 */
public final class NotificationUtils
{
    private static Integer _titleColor;
    private static float _titleSize;

    private NotificationUtils()
    {
    }

    public static synchronized void extractInformations(Context context)
    {
        // A non-null color shows extraction already ran, so later calls return at once.
        if (_titleColor != null)
        {
            return;
        }
        // The array order fixes the indexes read below: 0 is textSize and 1 is textColor.
        TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_EventContent_Title,
                new int[] { android.R.attr.textSize, android.R.attr.textColor });
        try
        {
            // Falls back to black when the style has no color.
            _titleColor = a.getColor(1, android.graphics.Color.BLACK);
            _titleSize = a.getDimension(0, 0);
        }
        finally
        {
            // In finally, so the TypedArray is recycled even when reading throws.
            a.recycle();
        }
    }

    public static Integer getTitleColor()
    {
        return _titleColor;
    }

    public static float getTitleSize()
    {
        return _titleSize;
    }
}
