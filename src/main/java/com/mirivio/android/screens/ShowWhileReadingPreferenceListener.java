/*
 * Writes the show-while-reading toggle to SettingsProvider and changes no other preference on the
 * screen.
 */
package com.mirivio.android.screens;

import android.preference.Preference;

import com.mirivio.android.providers.SettingsProvider;

/**
 * Stores the show-while-reading toggle of ApplicationSettingsActivity.
 */
class ShowWhileReadingPreferenceListener implements Preference.OnPreferenceChangeListener {
    ShowWhileReadingPreferenceListener(ApplicationSettingsActivity activity) {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A check box preference reports its new state as a Boolean.
        boolean enabled = (Boolean) newValue;
        SettingsProvider.getInstance().setShowWhileReadingEnabled(enabled);
        // Returning true lets the preference take the new checked state itself.
        return true;
    }
}
