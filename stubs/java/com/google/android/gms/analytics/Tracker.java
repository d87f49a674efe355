// Stand-in for Google Analytics for Android (play-services-analytics, not served): only the members this app calls.
// Keeps the values set on it; sent hits are dropped.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> values = new HashMap<>();

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setScreenName(String screenName) {
        values.put("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {}

    public void send(Map<String, String> hit) {}
}
