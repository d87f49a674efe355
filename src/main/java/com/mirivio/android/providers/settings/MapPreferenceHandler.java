/*
 * Stores a Map preference as a JSON string that is written and read with Gson.
 */
package com.mirivio.android.providers.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class MapPreferenceHandler extends PreferenceHandler {
    MapPreferenceHandler(final String key, final Map defaultValue) {
        super(key, defaultValue);
    }

    protected void put(Map value) {
        final String serializedMap = new Gson().toJson(value);
        preferences.edit().putString(key, serializedMap).apply();
    }

    @Override
    protected Map get() {
        final String serializedMap = preferences.getString(key, null);
        // A missing or empty string yields a fresh HashMap copied from the default, so callers can
        // change the returned map without altering defaultValue.
        if(TextUtils.isEmpty(serializedMap)) {
            return new HashMap((Map) defaultValue);
        } else {
            // The type token asks for Map<Object, Object>, so Gson chooses the value types itself;
            // JSON numbers, for example, come back as Double.
            Type genericMapType = new TypeToken<Map<Object, Object>>() {}.getType();
            return (Map) new Gson().fromJson(serializedMap, genericMapType);
        }
    }

    @Override
    protected void put(Object value) {
        this.put((Map) value);
    }
}
