/*
 * Holds stopwatch timestamps; stopWatchStart stores the current wall-clock milliseconds in
 * timeOld.
 */
package com.lantemex.util;

public class AnalyticUtils {

    static long timeOld = -1;
    static long timeNew = -1;

    public static void stopWatchStart() {
        AnalyticUtils.timeOld = System.currentTimeMillis();
    }

}
