/*
 * Debug page that fills in the summary of the API response override preference with the override
 * folder and each API path pattern paired with its override file name.
 */
package com.mirivio.android.debug.screens;

import android.os.Environment;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;

public class OneStoreResponseOverrideDebugOptionsPage extends AbstractPreferencesPageCompat {

    /**
     * Computed once, when the class is initialised, from the external storage root.
     */
    public static final String OVERRIDE_FILES_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    @Override
    public int getPreferencesResource() {
        return R.xml.os_response_override_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);
        setupLibrarySyncPref(preferenceFragmentCompat);
    }

    private void setupLibrarySyncPref(PreferenceFragmentCompat preferenceFragmentCompat) {
        Preference librarySyncResponsePref = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_override_api_responses));

        if (librarySyncResponsePref != null) {
            // Positional format arguments: the folder first, then four path-pattern and file-name
            // pairs, in the order the string resource's placeholders expect.
            librarySyncResponsePref.setSummary(Application.getContext().getString(R.string.debug_options_override_library_sync_summary, OVERRIDE_FILES_DIR, "/v1/library/sync", "sync_override.json", "/v1/products/books/.*/access", "access.json", "/v1/products/featured/.*", "featured_list.json", "/v1/user/recommendations", "recos.json"));
        }
    }
}
