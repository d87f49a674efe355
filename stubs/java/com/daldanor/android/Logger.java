// Stand-in for the referral SDK's logger (not served): only the two calls ReferralReceiver makes, written
// to the Android log.
package com.daldanor.android;

import android.util.Log;

public final class Logger {
    private static final String TAG = "ReferralReceiver";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
