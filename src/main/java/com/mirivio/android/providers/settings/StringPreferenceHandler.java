/*
 * Stores one string setting under its key and returns the default when the key is absent.
 */
package com.mirivio.android.providers.settings;

class StringPreferenceHandler extends PreferenceHandler {
    @Override
    protected void put(Object value) {
        // Casts the untyped value to String; a value of another type throws ClassCastException.
        put((String)value);
    }

    StringPreferenceHandler(String key, String defValue) {
        super(key, defValue);
    }

    protected void put(String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    protected String get() {
        return preferences.getString(key, (String)defaultValue);
    }

}
