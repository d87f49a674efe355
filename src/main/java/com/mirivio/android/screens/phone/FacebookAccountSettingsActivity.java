/*
 * Shows whether a Facebook account is signed in and drives the account button preference, keeping
 * both current through broadcasts. One receiver is created with the activity, registered in
 * onStart for the login-success and logout-success actions, and unregistered in onStop, so updates
 * arrive only while the screen is started. refreshAccountState rebuilds the whole display from
 * FacebookHelper's current state. It runs in onCreate and is package-visible for callers outside
 * this class.
 */
package com.mirivio.android.screens.phone;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;

import androidx.core.content.ContextCompat;

import com.mirivio.android.R;
import com.mirivio.android.preferences.FacebookAccountPreference;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.KoboPreferenceActivity;
import com.mirivio.android.social.facebook.FacebookHelper;

public class FacebookAccountSettingsActivity extends KoboPreferenceActivity {

    /**
     * A single instance is built in the constructor, so the object unregistered in onStop is the
     * same one registered in onStart.
     */
    private final BroadcastReceiver accountReceiver;

    public FacebookAccountSettingsActivity() {
        super();

        accountReceiver = new AccountReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.facebook_account_settings);

        refreshAccountState();
    }

    @Override protected void onStart() {
        super.onStart();

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        ContextCompat.registerReceiver(this, accountReceiver,
                new IntentFilter("com.mirivio.android.social.facebook.FacebookHelper.loginSuccessful"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, accountReceiver,
                new IntentFilter("com.mirivio.android.social.facebook.FacebookHelper.logoutSuccessful"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override protected void onStop() {
        // This balances the registrations made in onStart.
        unregisterReceiver(accountReceiver);

        super.onStop();
    }

    final void refreshAccountState() {
        final boolean loggedIn = FacebookHelper.isLoggedIntoFacebook();

        // The key is the signed_in_as title text. Only the displayed title changes below, never
        // the key, so this lookup still works on later refreshes after a logout.
        final Preference fbAccountPreference = findPreference(getString(R.string.signed_in_as_preference_title));
        if (loggedIn) {
            fbAccountPreference.setTitle(getString(R.string.signed_in_as_preference_title));
            fbAccountPreference.setSummary(SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME.get());
        } else {
            fbAccountPreference.setTitle(getString(R.string.not_signed_in));
            // Clearing the summary keeps a previous display name from lingering after logout.
            fbAccountPreference.setSummary(null);
        }

        final FacebookAccountPreference fbPreference = (FacebookAccountPreference) findPreference("button_preference_key");
        // The button receives the same loggedIn flag read above, so it agrees with the title
        // shown.
        fbPreference.update(this, loggedIn);
       
    }
    
}
