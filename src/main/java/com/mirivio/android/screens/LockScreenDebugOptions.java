/*
 * Builds a debug settings screen that launches lock screen variants and the notification drawer.
 * The preferences are loaded from XML first, then bindLockScreenPreference looks up each one by a
 * string-resource key and attaches a listener holding this activity and fixed launch arguments. On
 * click, a listener builds an Intent for LockScreen, with a quote flag and an optional lock type,
 * or for ReadingLifeNotificationDrawer.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.mirivio.android.R;
import com.mirivio.android.screens.tablet.LockScreen;
import com.mirivio.android.screens.tablet.LockScreenType;
import com.mirivio.android.screens.tablet.ReadingLifeNotificationDrawer;

/**
 * Debug preferences for previewing the lock screen variants and the notification drawer.
 */
public class LockScreenDebugOptions extends KoboPreferenceActivity {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The XML must be loaded before the findPreference calls below, or those lookups find no
		// preference.
		this.addPreferencesFromResource(R.xml.lock_screen_debug_options);
	
		// A null type adds no lock-type extra; in each pair, false gives the book cover variant
		// and true gives the quote variant.
		bindLockScreenPreference(R.string.page_settings_lock_screen_book_cover, false, null);
		bindLockScreenPreference(R.string.page_settings_lock_screen_quote, true, null);

		bindLockScreenPreference(R.string.page_settings_lock_screen_password_book_cover, false, LockScreenType.PASSWORD);
		bindLockScreenPreference(R.string.page_settings_lock_screen_password_quote, true, LockScreenType.PASSWORD);

		bindLockScreenPreference(R.string.page_settings_lock_screen_pin_book_cover, false, LockScreenType.PIN);
		bindLockScreenPreference(R.string.page_settings_lock_screen_pin_quote, true, LockScreenType.PIN);

		bindLockScreenPreference(R.string.page_settings_lock_screen_pattern_book_cover, false, LockScreenType.PATTERN);
		bindLockScreenPreference(R.string.page_settings_lock_screen_pattern_quote, true, LockScreenType.PATTERN);
		
		this.findPreference(this.getString(R.string.page_settings_reading_life_notification_drawer))
				.setOnPreferenceClickListener(new ReadingLifeClickListener(this));	
	}
		
	/**
	 * key is a string resource id whose text is the preference key, so that preference must exist
	 * in the loaded XML.
	 */
	private void bindLockScreenPreference(int key, boolean handleQuote, LockScreenType type) {
		this.findPreference(this.getString(key)).setOnPreferenceClickListener(new LockScreenClickListener(this, handleQuote, type));
	}

	/**
	 * Opens LockScreen with the quote flag and, when given, the lock type, under the extra keys
	 * LockScreen reads.
	 */
	static class LockScreenClickListener implements Preference.OnPreferenceClickListener {
		private final Activity activity;
		private final boolean handleQuote;
		private final LockScreenType type;

		LockScreenClickListener(Activity activity, boolean handleQuote, LockScreenType type) {
			this.activity = activity;
			this.handleQuote = handleQuote;
			this.type = type;
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			Intent intent = new Intent(activity, LockScreen.class);
			intent.putExtra("com.mirivio.android.screens.tablet.LockScreen.SHOW_QUOTE_KEY", handleQuote);
			// With a null type the extra is left absent rather than stored as null.
			if (type != null) {
				intent.putExtra("com.mirivio.android.screens.tablet.LockScreen.SHOW_PASSWORD_TYPE_KEY", type);
			}
			activity.startActivity(intent);
			// Returning true reports the click as handled.
			return true;
		}
	}

	/**
	 * Opens the Reading Life notification drawer.
	 */
	static class ReadingLifeClickListener implements Preference.OnPreferenceClickListener {
		private final Activity activity;

		ReadingLifeClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			activity.startActivity(new Intent(activity, ReadingLifeNotificationDrawer.class));
			return true;
		}
	}
	
}
