/*
 * Writes the recommendations notification toggle to SettingsProvider and changes no other
 * preference on the screen.
 */
package com.mirivio.android.screens;

import android.preference.Preference;

import com.mirivio.android.providers.SettingsProvider;

/**
 * Stores the recommendations notification toggle of ApplicationSettingsActivity.
 */
class RecommendationsPreferenceListener implements Preference.OnPreferenceChangeListener {
    RecommendationsPreferenceListener(ApplicationSettingsActivity activity) {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A check box preference reports its new state as a Boolean.
        boolean enabled = (Boolean) newValue;
        SettingsProvider.getInstance().setSendRecommendationNotifications(enabled);
        // Returning true lets the preference take the new checked state itself.
        return true;
    }
}
