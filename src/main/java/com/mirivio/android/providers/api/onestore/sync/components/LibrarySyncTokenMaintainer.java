/*
 * Saves and reads the library sync continuation token in string settings, so the token persists
 * beyond this object.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.settings.SettingsProvider;

final class LibrarySyncTokenMaintainer {

	void saveContinuationToken(final String token) {
		SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.put(token);
	}

	String getSavedContinuationToken() {
		return SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.get();
	}
}
