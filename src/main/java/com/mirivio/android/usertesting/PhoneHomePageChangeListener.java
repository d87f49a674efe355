package com.mirivio.android.usertesting;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Shows the chosen phone home page as the preference's summary and lets the choice be stored.
 */
class PhoneHomePageChangeListener implements Preference.OnPreferenceChangeListener {

    PhoneHomePageChangeListener(ABTestingDebugOptions page) {
        // The page is the caller's; the summary is all this listener changes.
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ABTestingDebugOptions.updateSummary((ListPreference) preference, (CharSequence) newValue);
        return true;
    }
}
