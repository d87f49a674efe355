/*
 * Reads and writes one Boolean preference under its key, falling back to the default when it is
 * unset.
 */
package com.mirivio.android.providers.settings;

class BooleanPreferenceHandler extends PreferenceHandler {
    BooleanPreferenceHandler(final String key, final Boolean defaultValue) {
        super(key, defaultValue);
    }

    protected void put(Boolean value) {
        // The old value is read before the write so that valueChangeSubject emits only when the
        // stored value actually changes.
        Boolean prevValue = get();
        preferences.edit().putBoolean(key, value).apply();

        if(!value.equals(prevValue)) {
            valueChangeSubject.onNext(value);
        }
    }

    @Override
    protected Boolean get() {
        return preferences.getBoolean(key, (Boolean) defaultValue);
    }

    @Override
    protected void put(Object value) {
        this.put((Boolean) value);
    }
}
