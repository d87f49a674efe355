package com.mirivio.android.usertesting;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Sets both home page preferences back to their "default" entry, which clears the overrides.
 */
class ClearOverridesClickListener implements Preference.OnPreferenceClickListener {
    private final ListPreference[] preferences;

    ClearOverridesClickListener(ABTestingDebugOptions page, ListPreference... preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ABTestingDebugOptions.resetToDefaults(preferences);
        return true;
    }
}
