/*
 * Base for debug settings screens: on creation it installs one preference fragment as the current
 * fragment and hands it the page. The fragment then calls back into the subclass's loadPreferences
 * to fill itself, and it takes the page's title as its own.
 */
package com.mirivio.android.debug.screens;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.mirivio.android.R;
import com.mirivio.android.screens.AbstractFragmentContainerActivity;
import com.mirivio.android.screens.SlideOutFragmentInterface;

public abstract class AbstractPreferencesPage extends AbstractFragmentContainerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainFragment fragment = new MainFragment();
		mCurrentFragment = fragment;
		fragment.setPrefsPage(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public String getTrackingPageName() {
		return null;
	}

	abstract protected void loadPreferences(PreferenceFragment fragment);
	protected String getPreferencesTitle() {
		return getString(R.string.page_settings_debug_options_title);
	}


	public static class MainFragment extends PreferenceFragment implements SlideOutFragmentInterface {
		private AbstractPreferencesPage prefsPage;

		private void setPrefsPage(AbstractPreferencesPage prefsPage) {
			this.prefsPage = prefsPage;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Set before loadPreferences runs, so preferences the subclass adds read and write the
			// separate DEBUG_PREFS file rather than the default one.
			getPreferenceManager().setSharedPreferencesName("DEBUG_PREFS");
			// Null when the framework recreates the fragment through its no-argument constructor,
			// since setPrefsPage is private and is called only from
			// AbstractPreferencesPage.onCreate; in that case nothing is loaded.
			if (prefsPage != null) {
				prefsPage.loadPreferences(this);
			}
		}

		@Override
		public String getTitle() {
			return prefsPage.getPreferencesTitle();
		}

		@Override
		public Fragment getFragment() {
			return this;
		}

		@Override
		public androidx.fragment.app.Fragment getSupportFragment() {
			// This is a platform android.app fragment, so there is no androidx fragment to return.
			return null;
		}
	}

}
