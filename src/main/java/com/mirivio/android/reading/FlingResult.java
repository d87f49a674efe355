/*
 * Classifies a horizontal fling as a left-to-right or right-to-left swipe, or as not valid.
 */
package com.mirivio.android.reading;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.mirivio.android.Application;

public enum FlingResult {
    leftToRight,
    rightToLeft,
    notValid;

    private static final int DISTANCE_DIVISION_FACTOR_FOR_VELOCITY_LANDSCAPE = 16;
    private static final int DISTANCE_DIVISION_FACTOR_FOR_VELOCITY_PORTRAIT = 9;

    public static FlingResult interpretFlingResultForReading(DisplayMetrics dm, MotionEvent e1, MotionEvent e2, float velocityX) {
        // Both thresholds scale with screen width in whole pixels. Travel must exceed width/16 in
        // landscape or width/9 in portrait, and speed must exceed width/10. On a 1080px portrait
        // screen, that means over 120px of travel and over 108 px/s.
        if (Math.abs(e1.getRawX() - e2.getRawX()) > dm.widthPixels / getDistanceDivisionFactorForVelocity()
                && Math.abs(velocityX) > dm.widthPixels / 10) {
            // The finger ending at a smaller x than it started means right-to-left.
            if (e1.getRawX() > e2.getRawX()) {
                return rightToLeft;
            }
            return leftToRight;
        }
        return notValid;
    }

    private static int getDistanceDivisionFactorForVelocity() {
        Context context = Application.getContext();
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? DISTANCE_DIVISION_FACTOR_FOR_VELOCITY_LANDSCAPE : DISTANCE_DIVISION_FACTOR_FOR_VELOCITY_PORTRAIT;
    }

    public boolean isValid() {
        return this != notValid;
    }

}
