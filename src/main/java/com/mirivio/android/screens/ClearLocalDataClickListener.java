package com.mirivio.android.screens;

import android.preference.Preference;

import com.mirivio.android.R;

/**
 * Opens the clear-local-data confirmation of ApplicationSettingsActivity.
 */
class ClearLocalDataClickListener implements Preference.OnPreferenceClickListener {
    private final ApplicationSettingsActivity activity;

    ClearLocalDataClickListener(ApplicationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showDialog(R.id.clear_local_data_dialog);
        return true;
    }
}
