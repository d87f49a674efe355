/*
 * Keeps one persistent flag, whether the web store has been loaded, in a private SharedPreferences
 * file owned by a lazily created singleton. The first getInstance call needs the application
 * context to be available. The flag reads false until it is set.
 */
package com.mirivio.android.web;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;

/**
 * Utility methods for storing permanent webstore preferences.
 */
public class WebStorePrefs {
	private SharedPreferences prefs;
	
	private static final String WEBSTORE_PREFS = "WEBSTORE_PREFS";
	private static final String WEBSTORE_PREFS_HAS_LOADED_STORE = "WEBSTORE_PREFS_HAS_LOADED_STORE";
	
	private static WebStorePrefs instance = null;
	
	public static synchronized WebStorePrefs getInstance() {
		if (instance == null) {
			instance = new WebStorePrefs();
		}
		return instance;
	}

	private WebStorePrefs() {
		prefs = Application.getContext().getSharedPreferences(WEBSTORE_PREFS, Context.MODE_PRIVATE);
	}
	
	public boolean hasLoadedStore() {
		return prefs.getBoolean(WEBSTORE_PREFS_HAS_LOADED_STORE, false);
	}
	
	/**
	 * apply writes to disk in the background, but a later hasLoadedStore call on this instance
	 * already sees the new value.
	 */
	public void setHasLoadedStore(boolean hasLoadedStore) {
		SharedPreferences.Editor prefsEdit = prefs.edit();
		prefsEdit.putBoolean(WEBSTORE_PREFS_HAS_LOADED_STORE, hasLoadedStore);
		prefsEdit.apply();
	}
}
