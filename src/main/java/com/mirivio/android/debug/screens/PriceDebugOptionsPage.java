/*
 * Debug page whose interval setting reschedules the next user profile update to now plus the new
 * interval whenever the value changes.
 */
package com.mirivio.android.debug.screens;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;

public class PriceDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public int getPreferencesResource() {
        return R.xml.price_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);

        // Changing the interval (in minutes) moves the next user profile update.
        Preference syncFreq = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_get_user_profile_interval));
        if (syncFreq != null) {
            syncFreq.setOnPreferenceChangeListener((preference, newValue) -> {
                long interval;
                try {
                    // Minutes to milliseconds: 15 gives 900000. The long literal makes the
                    // multiply run in long, so large minute counts cannot overflow int.
                    interval = Integer.parseInt(newValue.toString()) * 60000L;
                    long nextLoad = System.currentTimeMillis() + interval;
                    Application.getAppComponent().userProvider().setNextUpdateDate(nextLoad);
                } catch (Exception ignored) {}

                // The value is stored even when it could not be parsed.
                return true;
            });
        }
    }
}
