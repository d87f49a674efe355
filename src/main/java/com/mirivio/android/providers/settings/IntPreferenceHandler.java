/*
 * Reads and writes one Integer preference under its key, returning the handler's default when it
 * is unset; unlike the Boolean handler, writes emit no change event.
 */
package com.mirivio.android.providers.settings;

class IntPreferenceHandler extends PreferenceHandler {
    IntPreferenceHandler(final String key, final Integer defaultValue) {
        super(key, defaultValue);
    }

    protected void put(Integer value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    protected Integer get() {
        return preferences.getInt(key, (Integer) defaultValue);
    }

    @Override
    protected void put(Object value) {
        this.put((Integer) value);
    }
}
