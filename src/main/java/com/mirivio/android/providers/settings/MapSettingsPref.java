/*
 * Lets callers read and write a setting value by an entry key passed as an Object.
 */
package com.mirivio.android.providers.settings;

public interface MapSettingsPref {
    void put(Object enumEntry, Object value);
    Object get(Object enumEntry);
}
