/*
 * Reads and writes one Long preference under its key, returning the handler's default when it is
 * unset; unlike the Boolean handler, writes emit no change event.
 */
package com.mirivio.android.providers.settings;

class LongPreferenceHandler extends PreferenceHandler {
    LongPreferenceHandler(final String key, final Long defaultValue) {
        super(key, defaultValue);
    }

    protected void put(Long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    protected Long get() {
        return preferences.getLong(key, (Long) defaultValue);
    }

    @Override
    protected void put(Object value) {
        this.put((Long) value);
    }
}
