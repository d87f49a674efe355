/*
 * Base for typed handlers that each bind one SharedPreferences key to a default value. Subclasses
 * supply get and put, and writeToFile and reset are built on them.
 */
package com.mirivio.android.providers.settings;

import android.content.SharedPreferences;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

abstract class PreferenceHandler {
    final String key;
    final Object defaultValue;

    final SharedPreferences preferences = SettingsProvider.PREFERENCES;
    final Subject valueChangeSubject;

    protected abstract void put(Object value);

    protected abstract Object get();

    PreferenceHandler(final String key, final Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        valueChangeSubject = PublishSubject.create().toSerialized();
    }

    void writeToFile() {
        // Writes the current value back, so an unset key gets its default stored explicitly.
        put(get());
    }

    void reset() {
        put(defaultValue);
    }
}
