/*
 * A preference click listener that starts KoboAccountSettingsActivity from the activity it holds.
 */
package com.mirivio.android.screens.phone;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the Kobo account screen from the account overview.
 */
class KoboAccountClickListener implements Preference.OnPreferenceClickListener {
    private final Activity activity;

    KoboAccountClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, KoboAccountSettingsActivity.class));
        // Returning true marks the click as consumed, so the preference does no further handling
        // of it.
        return true;
    }
}
