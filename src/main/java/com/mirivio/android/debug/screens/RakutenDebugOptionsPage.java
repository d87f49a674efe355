/*
 * Debug page with three hooks. Switching the app dialog option on resets its last-shown time.
 * Picking any entry in the push list broadcasts a trigger-push intent. Clicking the copy item
 * broadcasts a copy-token intent. Both broadcasts are limited to this app's package.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;

public class RakutenDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public int getPreferencesResource() {
        return R.xml.rakuten_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);

        //Show Rakuten App dialog
        final Preference showDialog = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_show_rakuten_app_dialog));
        if (showDialog != null) {
            showDialog.setOnPreferenceChangeListener((preference, newValue) -> {
                // The cast assumes a two-state preference; switching it off leaves the stored time
                // alone.
                if ((Boolean) newValue) {
                    // Zero is earlier than any real timestamp, so the last showing reads as far in
                    // the past.
                    SettingsProvider.LongPrefs.SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME.put(0L);
                }
                return true;
            });
        }

        //Trigger push notification
        final ListPreference triggerPushNotification = (ListPreference) preferenceFragmentCompat.findPreference(getString(R.string.debug_options_trigger_rakuten_push_notification));
        if (triggerPushNotification != null) {
            triggerPushNotification.setOnPreferenceChangeListener((preference, newValue) -> {
                // The chosen list value is not added to the intent; any selection sends the same
                // broadcast.
                final Intent intent = new Intent("com.mirivio.android.ACTION_TRIGGER_DEBUG_PUSH_NOTIFICATION");
                // setPackage keeps the broadcast within this app's receivers.
                intent.setPackage(Application.getContext().getPackageName());
                Application.getAppComponent().getContext().sendBroadcast(intent);
                return true;
            });
        }

        //Copy device token to clipboard
        final Preference copyDeviceTokenToClipboard = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_copy_push_notification_device_token_to_clipboard));
        if (copyDeviceTokenToClipboard != null) {
            copyDeviceTokenToClipboard.setOnPreferenceClickListener(preference -> {
                final Intent intent = new Intent("com.mirivio.android.ACTION_COPY_PUSH_NOTIFICATION_TOKEN");
                intent.setPackage(Application.getContext().getPackageName());
                Application.getAppComponent().getContext().sendBroadcast(intent);
                return true;
            });
        }
    }
}
