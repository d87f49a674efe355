/*
 * A preference click listener that starts FacebookAccountSettingsActivity from the activity it was
 * given.
 */
package com.mirivio.android.screens.phone;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the Facebook account screen from the account overview.
 */
class FacebookAccountClickListener implements Preference.OnPreferenceClickListener {
    private final Activity activity;

    FacebookAccountClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, FacebookAccountSettingsActivity.class));
        // Returning true reports the click as handled, so the preference runs no default action of
        // its own.
        return true;
    }
}
