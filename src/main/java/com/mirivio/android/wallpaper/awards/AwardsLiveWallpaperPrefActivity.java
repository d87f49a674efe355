/*
 * Preferences page for the awards live wallpaper: it loads its screen into the shared-preferences
 * file that AwardsLiveWallpaperPrefs reads and fills the touch-action list from AwardAction.
 */
package com.mirivio.android.wallpaper.awards;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.mirivio.android.debug.screens.AbstractPreferencesPage;

/**
 * The main preferences screen for the Awards LiveWallpaper.
 *
 */
public class AwardsLiveWallpaperPrefActivity extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment pf)
    {
        // Must come before addPreferencesFromResource so the preferences are bound to
        // AWARDS_LW_PREFS rather than the default file.
        pf.getPreferenceManager().setSharedPreferencesName("AWARDS_LW_PREFS");
        pf.addPreferencesFromResource(2132017158);
		
		//Init touch action
        String touchActionKey = getString(2131820774);
		// Same string resource as TOUCH_ACTION_KEY in AwardsLiveWallpaperPrefs; the cast expects a
		// ListPreference under that key.
		ListPreference touchActionPref = (ListPreference)pf.findPreference(touchActionKey);
		touchActionPref.setDefaultValue(AwardsLiveWallpaperPrefs.DEFAULT_TOUCH_ACTION.getPrefValue());
		touchActionPref.setEntries(AwardAction.getEntries(this));
		touchActionPref.setEntryValues(AwardAction.getEntryValues());
    }

    @Override
    protected String getPreferencesTitle()
    {
        return getString(2131822355);
    }
}
