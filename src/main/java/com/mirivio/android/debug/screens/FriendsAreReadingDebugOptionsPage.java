/*
 * Debug preference page for the friends-are-reading feature. Two entries run provider work on
 * background tasks: one syncs friends' books and one removes the local copies. A third resets the
 * sync check time for the friends-are-reading action, launches SyncService and shows a fixed
 * countdown toast. A fourth computes how long remains until that action's next sync and both logs
 * and toasts it.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.Application;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.providers.FriendsAreReadingProvider;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ReaderDateUtil;

public class FriendsAreReadingDebugOptionsPage extends AbstractPreferencesPage {

	@Override
	protected void loadPreferences(PreferenceFragment fragment) {
		fragment.addPreferencesFromResource(R.xml.debug_options_friends_are_reading);

		Preference syncFriendsAreReadingItemspref = fragment.findPreference(getString(R.string.debug_sync_friends_are_reading_items));
		syncFriendsAreReadingItemspref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
                // The sync runs in a StatelessAsyncTask so the provider call stays off the UI
                // thread.
                StatelessAsyncTask task = new StatelessAsyncTask() {
					@Override
					protected void doTask() {
						FriendsAreReadingProvider.getInstance().syncFriendsBooks(50);
					}
				};
				task.submit(new Void[0]);
				return true;
			}
		});
        Preference startSyncServicePref = fragment.findPreference(getString(R.string.debug_start_sync_service));
        startSyncServicePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The check time is reset for the same action string that the time-remaining entry
				// reads, and this happens before the service is launched.
				SyncService.resetCheckTime("ACTION_GET_FRIENDS_ARE_READING_ITEMS");
				SyncService.launchService(FriendsAreReadingDebugOptionsPage.this);
                // The delay shown is always the constant difference from 0 to 300000 ms. It is not
                // read back from SyncService.
                String timeDiff = "Sync will start in "+
						Application.getAppComponent().readerDateUtil().getTimeDifference(0L, 300000L);
				UIHelper.INSTANCE.showMessageToast(timeDiff, Toast.LENGTH_LONG);
				return true;
			}
		});
		Preference clearFriendsAreReadingItemspref = fragment.findPreference(getString(R.string.debug_clear_friends_are_reading_items));
		clearFriendsAreReadingItemspref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
                // Clearing also runs on a background task, mirroring the sync entry above.
                StatelessAsyncTask task = new StatelessAsyncTask() {
					@Override
					protected void doTask() {
						FriendsAreReadingProvider.getInstance().removeLocalFriendsBooks(false);
					}
				};
				task.submit(new Void[0]);
				return true;
			}
		});
		
		Preference timeRemaining = fragment.findPreference(getString(R.string.debug_time_remaining_until_next_sync));
		timeRemaining.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
                String action = "ACTION_GET_FRIENDS_ARE_READING_ITEMS";
				// Remaining time is the interval minus the time since the last update, clamped at
				// zero. For example, an interval of 3600000 with 4000000 elapsed gives 0 instead
				// of a negative value.
				long interval = Math.max(0L, SyncService.getSyncInterval(action)-SyncService.timeSincePrevUpdate(action));
				String timeDiff = Application.getAppComponent().readerDateUtil().getTimeDifference(0L, interval);
                Log.d(getClass().getSimpleName(), timeDiff);
				UIHelper.INSTANCE.showMessageToast(timeDiff, Toast.LENGTH_LONG);
				return true;
			}
		});

	}
}
