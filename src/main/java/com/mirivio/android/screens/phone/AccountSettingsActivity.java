/*
 * Builds the account settings screen from an XML preference resource and fills in two entries: one
 * showing the current user's email address, and one for the Facebook account. Click listeners are
 * attached once in onCreate. The Facebook summary is recomputed in onResume, each time the screen
 * comes to the front, so a login change made while the screen was hidden shows on return.
 */
package com.mirivio.android.screens.phone;

import android.os.Bundle;
import android.preference.Preference;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.KoboPreferenceActivity;
import com.mirivio.android.social.facebook.FacebookHelper;

public class AccountSettingsActivity extends KoboPreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.account_settings);

        // The lookup key is the text of the title string resource, so the preference's key in
        // account_settings must equal that text.
        final Preference koboAccountPreference = findPreference(getString(R.string.kobo_account_preference_title));
        koboAccountPreference.setSummary(Application.getAppComponent().userProvider().getUser().getEmailAddress());
        koboAccountPreference.setOnPreferenceClickListener(new KoboAccountClickListener(this));

        final Preference fbPreference = findPreference(getString(R.string.facebook_account_preference_title));
        fbPreference.setOnPreferenceClickListener(new FacebookAccountClickListener(this));
    }

    @Override protected void onResume() {
        super.onResume();

        final Preference fbPreference = findPreference(getString(R.string.facebook_account_preference_title));
        // When logged in, the summary is the display name kept in settings; otherwise it is the
        // not_logged_in text.
        if (FacebookHelper.isLoggedIntoFacebook()) {
            fbPreference.setSummary(SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME.get());
        } else {
            fbPreference.setSummary(getString(R.string.not_logged_in));
        }
    }

}
