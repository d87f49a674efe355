package com.lantemex.util;

import android.util.Log;

/**
 * Common utility methods to report common log messages.
 * 
 */
public class LogUtils {

    // Debug logging is disabled.
    public static void d(String LOG_TAG, String string2) {
    }

    // Error logging is disabled.
    public static void e(String LOG_TAG, String string2) {
    }

    // Error logging is disabled.
    public static void e(String LOG_TAG, Throwable t) {
    }

    /**
     * Logs the throwable as an error.
     */
    public static void wtf(String logTag, Throwable t) {
        //Sometimes errors deal with the error object is garbage. Protect against this.
        String stackTraceString = null;
        try {
            stackTraceString = t.toString();
            Log.e(logTag, "Caught exception: ", t);
        } catch (Throwable errorAccessingError) {
            Log.e(logTag, "Error reporting WTF:" + stackTraceString, errorAccessingError);
        }
    }

    /**
     * Logs the message and throwable as an error.
     * @param logTag The tag to report with the log message
     * @param msg the message to report
     * @param t the throwable to report
     */
    public static void wtf(String logTag, String msg, Throwable t) {
        try {
            Log.e(logTag, "Caught exception: " + msg, t);
        } catch (Throwable errorAccessingError) {
            Log.e(logTag, "Error reporting WTF:" + msg, errorAccessingError);
        }
    }
}
