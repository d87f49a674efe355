/*
 * Rounds up to a whole number after truncating to the given decimal places: with two places, 3.005
 * gives 3 and 3.06 gives 4.
 */
package com.mirivio.android.reading.contentview;

public class ContentViewUtils {
    public static ContentViewUtils INSTANCE = new ContentViewUtils();

    private ContentViewUtils() {}

    public int ceilWithinLimits(double toCeil, int limitedDecimalPlaces) {
        double limitsMultiplier = Math.pow(10, limitedDecimalPlaces);
        double truncOfCeil = Math.floor(toCeil * limitsMultiplier)/ limitsMultiplier;
        return (int)Math.ceil(truncOfCeil);
    }
}
