/*
 * Debug preference page that builds its entries from an XML resource. It adds a summary naming a
 * folder under external storage, and it wires a reset entry that clears a fetched-data flag off
 * the UI thread.
 */
package com.mirivio.android.debug.screens;

import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;

public class BeyondBookDebugOptionsPage extends AbstractPreferencesPage {

	@Override
	protected void loadPreferences(PreferenceFragment fragment) {
		fragment.addPreferencesFromResource(R.xml.debug_options_beyond_book);
		
		Preference openFullScreenPreference = fragment.findPreference(getString(R.string.btb_view_event_logs));
		// The summary is the resource text followed by the external storage root and a fixed html
		// subfolder path.
		openFullScreenPreference.setSummary(getString(R.string.btb_view_event_logs_summary) + Environment.getExternalStorageDirectory() + "/Kobo/html/");
		
		Preference resetBtbDataPreference = fragment.findPreference(getString(R.string.btb_reset_data));
		resetBtbDataPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The reset runs inside a StatelessAsyncTask, not in the click callback. Returning
				// true marks the click as handled.
				StatelessAsyncTask task = new StatelessAsyncTask() {
					@Override
					protected void doTask() {
						contentProvider.debugResetBtbDataFetchedFlag();
					}
				};
				task.submit(new Void[0]);
				return true;
			}
		});
	}
}
