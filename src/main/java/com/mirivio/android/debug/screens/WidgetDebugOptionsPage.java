/*
 * Debug settings page with two widget actions. One clears the stored widget prefs and then
 * refreshes the widgets, and the other refreshes them without clearing. Both are wired in
 * handlePreferences after the base setup, and each is skipped when its key is absent from the page
 * XML.
 */
package com.mirivio.android.debug.screens;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.widget.WidgetPrefs;

public class WidgetDebugOptionsPage extends AbstractPreferencesPageCompat {
    @Override
    public void handlePreferences(PreferenceFragmentCompat fragmentCompat) {
        super.handlePreferences(fragmentCompat);

        Preference resetWidgetDataPref = fragmentCompat.findPreference(getString(R.string.page_settings_debug_options_reset_widget_data));

        if (resetWidgetDataPref != null) {
            resetWidgetDataPref.setOnPreferenceClickListener((preference) -> {
                // Clearing comes before the refresh so the widgets redraw from the emptied prefs
                // rather than the old data.
                WidgetPrefs.getInstance().clear();
                Application.getAppComponent().widgetHelper().updateWidgets(true);
                // Returns true to mark the click handled, unlike the force-empty-state entry,
                // which returns false.
                return true;
            });
        }

        Preference forceEmptyStatePref = fragmentCompat.findPreference(getString(R.string.debug_options_widget_force_empty_state));

        if (forceEmptyStatePref != null) {
            forceEmptyStatePref.setOnPreferenceClickListener((preference) -> {
                Application.getAppComponent().widgetHelper().updateWidgets(false);
                return false;
            });
        }
    }

    @Override
    public int getPreferencesResource() {
        return R.xml.widget_debug_options;
    }
}
