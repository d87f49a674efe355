/*
 * Slide-out activity that hosts the settings preference fragment and reports its tracking page
 * name.
 */
package com.mirivio.android.settings.preferencesettings;

import android.os.Bundle;

import com.mirivio.android.screens.AbstractFragmentSlideoutActivity;

public class SettingsPrefsSlideOutActivity extends AbstractFragmentSlideoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so currentFragment is already set when the base class's
        // onCreate runs.
        currentFragment = new SettingsPreferenceFragment();
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTrackingPageName() {
        return "/Settings";
    }
}
