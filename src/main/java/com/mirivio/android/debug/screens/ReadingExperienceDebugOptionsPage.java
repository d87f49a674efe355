/*
 * Debug page with two buttons that reset, for every content item, either the images-only status or
 * the rendition spread type. Each reset is called directly inside its click handler rather than
 * submitted as a task.
 */
package com.mirivio.android.debug.screens;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.R;

public class ReadingExperienceDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public int getPreferencesResource() {
        return R.xml.reading_experience_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);

        final Preference resetImagesOnly = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_reset_images_only_status));
        if (resetImagesOnly != null) {
            resetImagesOnly.setOnPreferenceClickListener(preference -> {
                mContentProvider.resetImagesOnlyStatusForAllContent();
                return true;
            });
        }

        final Preference resetSpreadType = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_reset_rendition_spread_type_values));
        if (resetSpreadType != null) {
            resetSpreadType.setOnPreferenceClickListener(preference -> {
                mContentProvider.resetRenditionSpreadTypeForAllContent();
                return true;
            });
        }
    }
}
