/*
 * Debug settings screen for recommendations whose preferences are saved in their own shared
 * preferences file. It wires seven action preferences to click listeners and fills a display
 * interval list from the RecommendationInterval enum, with one extra choice in front.
 */
package com.mirivio.android.screens;

import android.os.Bundle;
import android.preference.ListPreference;

import com.mirivio.android.R;
import com.mirivio.android.recommendations.RecommendationInterval;

public class RecommendationsDebugOptionsPage extends KoboPreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before addPreferencesFromResource, so the inflated preferences read and
        // save values in recommendationPrefs rather than the default shared preferences file.
        getPreferenceManager().setSharedPreferencesName("recommendationPrefs");

        addPreferencesFromResource(R.xml.recommendations_debug_options);

        findPreference(getString(R.string.show_recommendations_table)).setOnPreferenceClickListener(new ShowRecommendationsTableClickListener(this));

        findPreference(getString(R.string.page_settings_debug_options_clear_recommendations)).setOnPreferenceClickListener(new ClearRecommendationsClickListener(this));

        findPreference(getString(R.string.debug_options_mark_recommendations_as_unseen)).setOnPreferenceClickListener(new MarkRecommendationsUnseenClickListener(this));

        findPreference(getString(R.string.debug_options_reset_recommendations_daily_timer)).setOnPreferenceClickListener(new ResetDailyTimerClickListener(this));

        findPreference(getString(R.string.debug_options_mark_recommendations_except_one_as_seen)).setOnPreferenceClickListener(new MarkAllButOneSeenClickListener(this));

        findPreference(getString(R.string.debug_options_sync_recommendations)).setOnPreferenceClickListener(new SyncRecommendationsClickListener(this));
        findPreference(getString(R.string.debug_options_start_sync_service)).setOnPreferenceClickListener(new StartSyncServiceClickListener(this));
        RecommendationInterval[] intervals = RecommendationInterval.values();

        // the first entry is the default option
        String[] intervalNames = new String[intervals.length + 1];
        // j fills the array in order: with three enum constants A, B and C the result is Default,
        // A, B, C, four entries in all.
        int j = 0;
        intervalNames[j++] = "Default";

        for (RecommendationInterval interval : intervals) {
            intervalNames[j++] = interval.name();
        }

        ListPreference intervalTimerPref = (ListPreference) findPreference(getString(R.string.debug_options_rec_display_interval));
        // Entries and values use the same array, so the stored value equals the shown text, either
        // Default or an enum constant name.
        intervalTimerPref.setEntries(intervalNames);
        intervalTimerPref.setEntryValues(intervalNames);
    }
}
