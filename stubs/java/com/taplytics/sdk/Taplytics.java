// Stand-in for the Taplytics SDK (not served): only the members this app calls.
// No experiments run and no push service is connected: listeners get empty results.
package com.taplytics.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class Taplytics {
    public interface PushNotificationIntentListener {
        Intent getIntent(JSONObject payload);
    }

    public interface PushNotificationOpenedListener {
        void pushOpened(Bundle data);
    }

    public interface ExperimentsListener {
        void experimentsReceived(Map<String, String> experimentsAndVariations);
    }

    private Taplytics() {}

    /**
     * Does nothing here, so the SDK is never started. The listeners and user attributes passed to
     * the setters below are dropped, and no push or experiment callback ever arrives through them.
     */
    public static void startTaplytics(Context context, String apiKey, Map<String, Object> options) {}

    public static void setPushNotificationIntentListener(PushNotificationIntentListener listener) {}

    public static void setPushNotificationOpenedListener(PushNotificationOpenedListener listener) {}

    public static void setUserAttributes(JSONObject attributes) {}

    public static void resetAppUser(TaplyticsResetUserListener listener) {
        if (listener != null) listener.finishedResettingUser();
    }

    public static void getRunningExperimentsAndVariations(ExperimentsListener listener) {
        if (listener != null) listener.experimentsReceived(new HashMap<>());
    }
}
