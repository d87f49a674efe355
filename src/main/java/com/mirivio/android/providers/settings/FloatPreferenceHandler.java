/*
 * Reads and writes one Float preference under its key, returning the handler's default when it is
 * unset; unlike the Boolean handler, writes emit no change event.
 */
package com.mirivio.android.providers.settings;

class FloatPreferenceHandler extends PreferenceHandler {
    FloatPreferenceHandler(final String key, final Float defaultValue) {
        super(key, defaultValue);
    }

    protected void put(Float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    @Override
    protected Float get() {
        return preferences.getFloat(key, (Float) defaultValue);
    }

    @Override
    protected void put(Object value) {
        this.put((Float) value);
    }
}
