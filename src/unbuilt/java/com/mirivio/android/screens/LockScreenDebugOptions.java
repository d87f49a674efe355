package com.mirivio.android.screens;

import android.os.Bundle;

import com.mirivio.android.R;
import com.mirivio.android.screens.tablet.LockScreenType;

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
		
		this.addPreferencesFromResource(R.xml.lock_screen_debug_options);
	
		// The book-cover keys pass false and the quote keys pass true. The first pair passes no
		// LockScreenType.
		bindLockScreenPreference(R.string.page_settings_lock_screen_book_cover, false, null);
		bindLockScreenPreference(R.string.page_settings_lock_screen_quote, true, null);

		bindLockScreenPreference(R.string.page_settings_lock_screen_password_book_cover, false, LockScreenType.PASSWORD);
		bindLockScreenPreference(R.string.page_settings_lock_screen_password_quote, true, LockScreenType.PASSWORD);

		bindLockScreenPreference(R.string.page_settings_lock_screen_pin_book_cover, false, LockScreenType.PIN);
		bindLockScreenPreference(R.string.page_settings_lock_screen_pin_quote, true, LockScreenType.PIN);

		bindLockScreenPreference(R.string.page_settings_lock_screen_pattern_book_cover, false, LockScreenType.PATTERN);
		bindLockScreenPreference(R.string.page_settings_lock_screen_pattern_quote, true, LockScreenType.PATTERN);
		
		// The notification drawer entry has its own listener instead of a lock-screen one.
		this.findPreference(this.getString(R.string.page_settings_reading_life_notification_drawer))
				.setOnPreferenceClickListener(new ReadingLifeClickListener(this));	
	}
		
	/**
	 * key is a string resource id whose text must match a key in the preference XML.
	 * findPreference returns null for an unknown key, so this line would then throw.
	 */
	private void bindLockScreenPreference(int key, boolean handleQuote, LockScreenType type) {
		this.findPreference(this.getString(key)).setOnPreferenceClickListener(new LockScreenClickListener(this, handleQuote, type));
	}
	
}
