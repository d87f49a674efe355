/*
 * Debug preference page that only inflates its entries from an XML resource, with no click
 * handlers.
 */
package com.mirivio.android.debug.screens;

import android.preference.PreferenceFragment;

import com.mirivio.android.R;

public class HomeBannerDebugOptionsPage extends AbstractPreferencesPage {

	@Override
	protected void loadPreferences(PreferenceFragment fragment) {
		fragment.addPreferencesFromResource(R.xml.debug_options_home_banner);
	}
}
