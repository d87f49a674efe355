package com.mirivio.android.screens;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.mirivio.android.providers.SettingsProvider;

/**
 * Stores the new-library-items notification toggle of ApplicationSettingsActivity, then lets
 * the screen update "show while reading", which needs one of the notification types on.
 */
class NewLibraryItemsPreferenceListener implements Preference.OnPreferenceChangeListener {
    private final ApplicationSettingsActivity activity;

    NewLibraryItemsPreferenceListener(ApplicationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enabled = (Boolean) newValue;
        SettingsProvider.getInstance().setNewLibraryItemsNotificationEnabled(enabled);
        // Checked first, as the screen reads the boxes' state.
        ((CheckBoxPreference) preference).setChecked(enabled);
        activity.updateShowWhileReadingState();
        return true;
    }
}
