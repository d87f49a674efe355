/*
 * Debug page for recommendations: buttons open the Recommendations table viewer, delete all stored
 * recommendations, submit a fetch task, or reset three sync check times and launch SyncService. It
 * also overrides the base page's preferences name.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.R;
import com.mirivio.android.providers.DebugDbTableListActivity;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.sync.GetRecommendationsTask;
import com.mirivio.android.sync.SyncService;

public class RecommendationsDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public String getPreferencesName() {
        // Gives the base page this name in place of its default preferences name.
        return "recommendationPrefs";
    }

    @Override
    public int getPreferencesResource() {
        return R.xml.recommendations_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);
        final Preference showTable = preferenceFragmentCompat.findPreference(getString(R.string.show_recommendations_table));
        if (showTable != null) {
            showTable.setOnPreferenceClickListener(preference -> {
                Intent intent = new Intent(this, DebugDbTableListActivity.class);
                // The viewer picks which table to show from this extra.
                intent.putExtra("TABLE_NAME_KEY", "Recommendations");
                startActivity(intent);
                return true;
            });
        }

        final Preference clear = preferenceFragmentCompat.findPreference(getString(R.string.page_settings_debug_options_clear_recommendations));
        if (clear != null) {
            clear.setOnPreferenceClickListener(preference -> {
                RecommendationProvider.getInstance().deleteAllRecommendations();
                return true;
            });
        }

        final Preference syncNow = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_sync_recommendations));
        if (syncNow != null) {
            syncNow.setOnPreferenceClickListener(preference -> {
                // Submits a fresh task instance on each click.
                new GetRecommendationsTask().submit();
                return true;
            });
        }

        /*
        This button resets the recommendation check times and starts the SyncService.
         */
        final Preference startService = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_start_sync_service));
        if (startService != null) {
            startService.setOnPreferenceClickListener(preference -> {
                // All three resets come before launchService, so the service starts with every one
                // of these check times already reset.
                SyncService.resetCheckTime("ACTION_GET_RECOMMENDATIONS");
                SyncService.resetCheckTime("ACTION_CHECK_NEW_RECOMMENDATIONS");
                SyncService.resetCheckTime("ACTION_GET_REC_MERCH_ITEMS");
                // Passes this page to launchService.
                SyncService.launchService(this);
                return true;
            });
        }
    }
}
