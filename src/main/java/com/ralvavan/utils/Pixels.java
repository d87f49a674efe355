package com.ralvavan.utils;

import android.content.Context;

/**
 * Unit conversions for layout sizes.
 */
public final class Pixels
{
    private Pixels()
    {
    }

    /**
     * Converts density-independent pixels to pixels for the context's screen, rounded.
     */
    public static int convertDipsToPixels(Context context, int dips)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }
}
