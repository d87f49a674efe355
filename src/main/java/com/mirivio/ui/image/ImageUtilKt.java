/*
 * Measures how different two colors look, using only their red, green and blue channels and
 * ignoring alpha.
 */
package com.mirivio.ui.image;

import android.graphics.Color;

public abstract class ImageUtilKt {
    /**
     * Red and blue weights shift with the mean red value. For pure red against black, rMean is
     * 127, so the result is sqrt((639 * 65025) >> 8) = sqrt(162308), about 403.
     */
    public static final double findDistance(int color1, int color2) {
        int[] c1 = toChannels(color1);
        int[] c2 = toChannels(color2);
        int rMean = (c1[0] + c2[0]) >> 1;
        int r = c1[0] - c2[0];
        int g = c1[1] - c2[1];
        int b = c1[2] - c2[2];
        return Math.sqrt((((512 + rMean) * r * r) >> 8) + 4 * g * g + (((767 - rMean) * b * b) >> 8));
    }

    private static final int[] toChannels(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
