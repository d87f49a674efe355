package com.lantemex.lib.profiler;

/**
 * Helpers of the profiler's report: durations as text, a masked phone number and the cell tower position.
 */
public class Utils {

    /** A duration in milliseconds as hours:minutes:seconds, e.g. 7384000 gives "2:03:04". */
    public static String convertMillis(long millis) {
        long seconds = millis / 1000;
        return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** The number with every digit but the last four replaced by '*'; null stays null. */
    public static String maskPhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder masked = new StringBuilder(number);
        int digitsLeft = 0;
        for (int i = masked.length() - 1; i >= 0; i--) {
            if (Character.isDigit(masked.charAt(i)) && ++digitsLeft > 4) {
                masked.setCharAt(i, '*');
            }
        }
        return masked.toString();
    }

    /**
     * Latitude and longitude of the tower with the given country code, network code, area code and cell id. The app
     * holds no tower database, so the position is unknown: {0, 0}, as when the lookup is skipped.
     */
    public static float[] getLocationByMCCMNC(int mcc, int mnc, int lac, int cellId, boolean refresh) {
        return new float[2];
    }
}
