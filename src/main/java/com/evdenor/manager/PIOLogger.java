package com.evdenor.manager;

import android.util.Log;

/**
 * The push SDK's logger: verbose and debug lines go to logcat under one tag, joined when given in
 * pieces. (Stands in for the SDK's own logger, which the tree lacks.)
 */
public final class PIOLogger {
    private static final String TAG = "pushio";

    private PIOLogger() {
    }

    public static void v(String... messages) {
        Log.v(TAG, join(messages));
    }

    public static void d(String... messages) {
        Log.d(TAG, join(messages));
    }

    public static void w(String... messages) {
        Log.w(TAG, join(messages));
    }

    private static String join(String[] messages) {
        StringBuilder sb = new StringBuilder();
        for (String message : messages) {
            sb.append(message);
        }
        return sb.toString();
    }
}
