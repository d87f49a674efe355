/*
 * Contract for one stored setting: read it, write it, or restore its default.
 */
package com.mirivio.android.providers.settings;

public interface SettingsPref {
    Object get();
    void put(Object value);
    void reset();
}
