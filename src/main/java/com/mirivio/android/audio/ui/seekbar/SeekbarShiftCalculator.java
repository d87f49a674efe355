/*
 * Converts between a time span and a horizontal seekbar distance at one tick container width per
 * five seconds, truncating toward zero in both directions.
 */
package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;

import com.mirivio.android.R;

import java.util.concurrent.TimeUnit;

class SeekbarShiftCalculator {

    private final int mTickContainerWidth;

    SeekbarShiftCalculator(Context context) {
        mTickContainerWidth = context.getResources().getDimensionPixelSize(R.dimen.seekbar_tick_container_width);
    }

    int millisToPixels(long millis) {
        // Example with 50 px ticks: 12,000 ms gives 12000 * 50 / 5000 = 120 px.
        return (int) (millis * mTickContainerWidth / TimeUnit.SECONDS.toMillis(5));
    }

    long pixelsToMillis(int distance) {
        return (long) (distance / (double) mTickContainerWidth * 5.0 * 1000.0);
    }
}
