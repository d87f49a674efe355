/*
 * Debug page with one button that deletes every content item and file not in the library. The
 * deletion runs inside a submitted StatelessAsyncTask rather than in the click handler itself.
 */
package com.mirivio.android.debug.screens;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;

public class FrictionlessReadingDebugOptionsPage extends AbstractPreferencesPageCompat{
    @Override
    public int getPreferencesResource() {
        return R.xml.frictionless_reading_debug;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);
        final Preference clean = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_frictionless_reading_clean));
        if (clean != null) {
            clean.setOnPreferenceClickListener(preference -> {
                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        // mContentProvider is a field inherited from the base page.
                        mContentProvider.deleteNonLibraryContentsAndFiles();
                    }
                }.submit();
                return true;
            });
        }
    }
}
