/*
 * Supplies SettingPreferences as the FlavoredSettingPreferences implementation, building a new
 * object with no arguments on each call.
 */
package com.mirivio.android.flavored.module;

import com.mirivio.android.settings.preferencesettings.FlavoredSettingPreferences;
import com.mirivio.android.settings.preferencesettings.SettingPreferences;

public final class SettingPreferencesModule {

    public final FlavoredSettingPreferences provideSettingPreferences() {
        return new SettingPreferences();
    }

}
