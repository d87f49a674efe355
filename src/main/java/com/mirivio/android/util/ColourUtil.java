package com.mirivio.android.util;

import androidx.core.content.ContextCompat;

import com.mirivio.android.Application;

/**
 * Colour resources as CSS colour text, for styling HTML content.
 */
public final class ColourUtil {

    public static final ColourUtil INSTANCE = new ColourUtil();

    private ColourUtil() {
    }

    /** The colour as "#RRGGBB"; its alpha is dropped. */
    public String getColorAsString(int colorResId) {
        int color = ContextCompat.getColor(Application.getContext(), colorResId);
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
