/*
 * Final implementation of FlavoredSettingPreferences that forwards start and stop to the
 * interface's DefaultImpls helpers and adds nothing else.
 */
package com.mirivio.android.settings.preferencesettings;

public final class SettingPreferences implements FlavoredSettingPreferences {
    @Override
    public void start(SettingsPreferenceView view) {
        FlavoredSettingPreferences.DefaultImpls.start(this, view);
    }

    @Override
    public void stop() {
        FlavoredSettingPreferences.DefaultImpls.stop(this);
    }
}
