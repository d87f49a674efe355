/*
 * Debug page with one button that pretty-prints the cached settings configuration JSON to the log
 * under the INIT_PAYLOAD tag.
 */
package com.mirivio.android.debug.screens;

import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingDebugOptionsPage extends AbstractPreferencesPageCompat {
    private static final String TAG = "INIT_PAYLOAD";

    @Override
    public int getPreferencesResource() {
        return R.xml.logging_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);

        setupDumpInitPayload(preferenceFragmentCompat);
    }

    private void setupDumpInitPayload(PreferenceFragmentCompat preferenceFragmentCompat) {
        Preference initPayload = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_log_dump_init_response));

        if (initPayload != null) {
            initPayload.setOnPreferenceClickListener(preference -> {

                try {
                    // JSONObject throws JSONException unless the cached string parses as a JSON
                    // object; that case is logged instead of printed.
                    JSONObject json = new JSONObject(SettingsProvider.StringPrefs.SETTINGS_CONFIGURATION_CACHE.get());
                    // toString(4) indents each nesting level by four spaces.
                    Log.d(TAG, json.toString(4));
                } catch (JSONException e) {
                    Log.d(TAG, "Error trying to format JSON: " + e.getMessage());
                }

                // Returning false reports the click as unhandled, so the preference's default
                // click handling still runs.
                return false;
            });
        }
    }
}
