/*
 * Debug page that opens the table viewer on the Countable_Metric table and turns the reading
 * session stats safety checks on or off.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.DebugDbTableListActivity;

public class ReadingLifeDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public int getPreferencesResource() {
        return R.xml.reading_life_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);

        final Preference stats = preferenceFragmentCompat.findPreference(getString(R.string.page_settings_reading_life_stats));
        if (stats != null) {
            stats.setOnPreferenceClickListener(preference -> {
                Intent intent = new Intent(this, DebugDbTableListActivity.class);
                // The viewer picks which table to show from this extra.
                intent.putExtra("TABLE_NAME_KEY", "Countable_Metric");
                startActivity(intent);
                return true;
            });
        }

        final CheckBoxPreference safetyChecks = (CheckBoxPreference) preferenceFragmentCompat.findPreference(getString(R.string.page_settings_reading_life_safety_checks));
        if (safetyChecks != null) {
            safetyChecks.setOnPreferenceClickListener(preference -> {
                // The checkbox toggles itself before this click listener runs, so isChecked()
                // already gives the new state.
                Application.getAppComponent().readingSessionManager().setStatsSafetyChecksOn(safetyChecks.isChecked());
                return true;
            });
        }

    }
}
