/*
 * Account settings screen that shows the signed-in user's email address and a log-out button.
 * Clicking the button is handled by LogOutClickListener. The log_out_dialog id is built here
 * through NavButtonStyler, with LogOutConfirmListener receiving the confirmation.
 */
package com.mirivio.android.screens.phone;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.Preference;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.preferences.KoboAccountPreference;
import com.mirivio.android.screens.KoboPreferenceActivity;
import com.mirivio.android.ui.NavButtonStyler;

public class KoboAccountSettingsActivity extends KoboPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.kobo_account_settings);

        // Fill in account data.
        final Preference koboAccountPreference = findPreference(getString(R.string.signed_in_as_preference_title));
        // The email is read once, at creation, and is not refreshed later.
        koboAccountPreference.setSummary(Application.getAppComponent().userProvider().getUser().getEmailAddress());

        // Setup the log out button.
        final KoboAccountPreference logoutPreference = (KoboAccountPreference) findPreference("button_preference_key");
        logoutPreference.setOnButtonClickListener(new LogOutClickListener(this));

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
            case R.id.log_out_dialog:
                // All other dialog ids are left to the superclass.
                dialog = NavButtonStyler.INSTANCE.createLogOutDialog(this, new LogOutConfirmListener(this));
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }
}
