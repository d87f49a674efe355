/*
 * Maps one colour to the palette pair whose light colour is nearest to it. The input colour is
 * fixed when the object is built. findClosestColor scans the palette and keeps the pair with the
 * lowest weighted RGB distance.
 */
package com.mirivio.android.views.prism;

import android.graphics.Color;

public final class PaletteMatcher {

    private final int mInputColor;

    public PaletteMatcher(int inputColor) {
        mInputColor = inputColor;
    }

    public PalettePair findClosestColor() {

        // Starting at the largest double means the first palette entry always replaces it. The
        // palette is never empty, so the result is never null.
        double bestDistance = Double.MAX_VALUE;
        PalettePair bestMatch = null;

        for (PalettePair current : Palette.PALETTE) {

            Double currentDistance = findDistance(mInputColor, current.getLight());
            // The comparison is strict, so when two entries are equally close the earlier one in
            // the palette wins.
            if (currentDistance < bestDistance) {
                bestMatch = current;
                bestDistance = currentDistance;
            }
        }

        return bestMatch;
    }


    /**
     * Calculates the distance between two colours.
     * C1 and C2 should be vectors in the form [R, G, B] with
     * values [0, 255]
     *
     * The metric is the "RGB Redmean" approximation.
     */
    private Double findDistance(int c1, int c2) {

        int[] color1 = toChannels(c1);
        int[] color2 = toChannels(c2);

        // The mean red value sets how much weight the red and blue differences get. For example,
        // pure red against black gives mr = 127, and the red term is 65025 * 639 = 41550975.
        int mr = (color1[0] + color2[0]) >> 1;

        int drBy256;
        int dgBy4;
        int dbBy256;

        int dr = color1[0] - color2[0];
        drBy256 = dr * dr * (512 + mr);

        int dg = color1[1] - color2[1];
        dgBy4 = dg * dg * 4;

        int db = color1[2] - color2[2];
        dbBy256 = db * db * (767 - mr);

        // Shifting right by 8 divides the red and blue terms by 256. In the example, 41550975 >> 8
        // = 162308, and its square root is about 402.9. The largest term is 65025 * 767, which
        // fits in an int.
        return Math.sqrt((drBy256 >> 8) + dgBy4 + (dbBy256 >> 8));
    }

    private int[] toChannels(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

}
