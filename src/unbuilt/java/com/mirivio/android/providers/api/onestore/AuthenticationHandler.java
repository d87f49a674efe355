/*
 * Keeps the current device authentication in memory and mirrors it in the app's private
 * SharedPreferences, where DEVICE_AUTH_EXISTS_KEY marks whether the stored token set counts. The
 * constructor loads the stored auth unless a refresh is pending. getDeviceAuth calls
 * checkForDeviceAuth, which fetches a new auth when none exists, when forced, or when the stored
 * one was saved for a different anonymous state than the current user, and then optionally calls
 * refreshDeviceAuth. Each network result is written to preferences first and then read back
 * through loadDeviceAuthFromPrefs, so the in-memory fields follow the stored values.
 */
package com.mirivio.android.providers.api.onestore;

import android.content.Context;
import android.content.SharedPreferences;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.responses.DeviceAuth;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * The AuthenticationHandler keeps the device authentication: it loads and stores it in the shared
 * preferences and obtains or refreshes it when needed. Sending the requests is left to the
 * AuthenticationSender.
 */
@SuppressWarnings("WeakerAccess")
public class AuthenticationHandler {

	private static final String DEVICE_AUTH_TOKEN_KEY = "DEVICE_AUTH_TOKEN_KEY";
	private static final String DEVICE_AUTH_TOKEN_TYPE_KEY = "DEVICE_AUTH_TOKEN_TYPE_KEY";
	private static final String DEVICE_AUTH_REFRESH_TOKEN_KEY = "DEVICE_AUTH_REFRESH_TOKEN_KEY";
	private static final String DEVICE_AUTH_USER_KEY_KEY = "DEVICE_AUTH_USER_KEY_KEY";
	private static final String DEVICE_AUTH_IS_ANONYMOUS_KEY = "DEVICE_AUTH_IS_ANONYMOUS_KEY";
	private static final String REFRESH_AUTH_TOKEN_KEY = "REFRESH_AUTH_TOKEN_KEY";

	@SuppressWarnings("SpellCheckingInspection")
	private static final String DEVICE_AUTH_EXISTS_KEY = "DEVICE_AUTH_EXISTS_KEY";

	private final AuthenticationSender mAuthenticationSender;
	/**
	 * Null until loaded and whenever no auth is stored; getAuthHeaderValue and getDeviceAuth both
	 * read it.
	 */
	private DeviceAuth mDeviceAuth;

	/**
	 * In-memory copy of DEVICE_AUTH_EXISTS_KEY; checkForDeviceAuth uses it to skip the preference
	 * lookup.
	 */
	private boolean deviceAuthExists;
	/**
	 * Anonymous state of the user at the time the auth was saved, compared with the current user
	 * by isDeviceAuthInvalid.
	 */
	private boolean isDeviceAuthAnonymous;

	/**
	 * Persisted under REFRESH_AUTH_TOKEN_KEY; the constructor overwrites this initial true with
	 * the stored value, which defaults to false.
	 */
	private boolean needsToRefreshAuth = true;

	AuthenticationHandler(Provider<Lazy<OneStoreAuthenticationService>> authenticationService) {
		mAuthenticationSender = new AuthenticationSender(authenticationService);
		final SharedPreferences sharedPreferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		// When a refresh is pending, nothing is loaded, so mDeviceAuth stays null and
		// deviceAuthExists stays false until checkForDeviceAuth runs.
		needsToRefreshAuth = sharedPreferences.getBoolean(REFRESH_AUTH_TOKEN_KEY, false);

		// If we don't need to refresh, go ahead and load from Shared Prefs
		if(!needsToRefreshAuth) {
			loadDeviceAuthFromPrefs(sharedPreferences);
		}
	}

	/**
	 * Sends the stored refresh token with the current auth header. A null response leaves the
	 * current auth untouched, while any exception clears the exists flag and forces a brand-new
	 * device auth through checkForDeviceAuth(true).
	 */
	void refreshDeviceAuth() {
		final SharedPreferences sharedPreferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

		DeviceAuth responseDeviceAuth;
		try {
			responseDeviceAuth = mAuthenticationSender.refreshDeviceAuthentication(mDeviceAuth.getRefreshToken(), getAuthHeaderValue());

			if(responseDeviceAuth == null) {
				return;
			}
		} catch (final Exception e) {
			// Refreshing failed, so obtain a new device auth instead
			deviceAuthExists = false;
			checkForDeviceAuth(true);
			return;
		}

		// Saved and then reloaded so the in-memory DeviceAuth is rebuilt from exactly the values
		// that were persisted.
		saveDeviceAuthToPrefs(sharedPreferences, responseDeviceAuth);
		loadDeviceAuthFromPrefs(sharedPreferences);
	}

	void loadDeviceAuthFromPrefs(final SharedPreferences sharedPreferences) {
		// Try to load device auth from prefs
		deviceAuthExists = sharedPreferences.getBoolean(DEVICE_AUTH_EXISTS_KEY, false);
		if(deviceAuthExists) {
			// Each token string falls back to null if its key is missing, even when the exists
			// flag is true.
			final String deviceAuthTokenString = sharedPreferences.getString(DEVICE_AUTH_TOKEN_KEY, null);
			final String deviceAuthTokenTypeString = sharedPreferences.getString(DEVICE_AUTH_TOKEN_TYPE_KEY, null);
			final String deviceAuthRefreshTokenString = sharedPreferences.getString(DEVICE_AUTH_REFRESH_TOKEN_KEY, null);
			final String deviceAuthUserKeyString = sharedPreferences.getString(DEVICE_AUTH_USER_KEY_KEY, null);
			isDeviceAuthAnonymous = sharedPreferences.getBoolean(DEVICE_AUTH_IS_ANONYMOUS_KEY, false);
			mDeviceAuth = new DeviceAuth(deviceAuthTokenString, deviceAuthTokenTypeString, deviceAuthRefreshTokenString, deviceAuthUserKeyString);
		} else {
			// No device auth stored
			mDeviceAuth = null;
			isDeviceAuthAnonymous = false;
		}
	}

	boolean isDeviceAuthInvalid() {
		// True only when an auth exists and its saved anonymous flag differs from the current one;
		// for example, saved true while isAnonymousUser now returns false.
		return deviceAuthExists && isDeviceAuthAnonymous != UserProvider.getInstance().isAnonymousUser();
	}

	void checkForDeviceAuth(boolean forceRetrieval) {
		if(isDeviceAuthInvalid()) {
			// The stored device auth was obtained for a different anonymity state than the current user's
			forceRetrieval = true;
		}
		// If the in-memory flag is false but preferences already mark an auth, nothing is fetched
		// and the stored auth is only loaded. A failed fetch is logged and swallowed, and the
		// reload below then restores whatever was stored before.
		if(forceRetrieval || !deviceAuthExists) {
			final SharedPreferences sharedPreferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

			if(forceRetrieval || !sharedPreferences.getBoolean(DEVICE_AUTH_EXISTS_KEY, false)) {
				try {
					// If device auth hasn't been obtained yet, we must first request and store it
					final DeviceAuth responseDeviceAuth = mAuthenticationSender.getDeviceAuthentication();
					saveDeviceAuthToPrefs(sharedPreferences, responseDeviceAuth);
				} catch(final Exception e) {
					Log.e(getClass().getSimpleName(), "Obtaining device authentication failed: ", e);	//NON-NLS
				}
			}

			loadDeviceAuthFromPrefs(sharedPreferences);
		}
	}

	/**
	 * Stores the current user's anonymous state with the tokens so isDeviceAuthInvalid can later
	 * detect a change, and clears the pending-refresh flag. apply writes to disk asynchronously,
	 * but the in-memory SharedPreferences shows the change at once, so the reload that follows
	 * sees the new values.
	 */
	private void saveDeviceAuthToPrefs(final SharedPreferences sharedPreferences, final DeviceAuth responseDeviceAuth) {
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(DEVICE_AUTH_TOKEN_KEY, responseDeviceAuth.getAccessToken());
		editor.putString(DEVICE_AUTH_TOKEN_TYPE_KEY, responseDeviceAuth.getTokenType());
		editor.putString(DEVICE_AUTH_REFRESH_TOKEN_KEY, responseDeviceAuth.getRefreshToken());
		editor.putString(DEVICE_AUTH_USER_KEY_KEY, responseDeviceAuth.getUserKey());
		editor.putBoolean(DEVICE_AUTH_IS_ANONYMOUS_KEY, UserProvider.getInstance().isAnonymousUser());
		editor.putBoolean(DEVICE_AUTH_EXISTS_KEY, true);
		editor.apply();
		setNeedsToRefreshAuth(false);
	}

	void clearDeviceAuth() {
		final SharedPreferences sharedPreferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		// Only the exists flag is reset in preferences; the token strings stay stored but are
		// ignored, because loadDeviceAuthFromPrefs reads them only while the flag is true.
		editor.putBoolean(DEVICE_AUTH_EXISTS_KEY, false);
		editor.apply();
		deviceAuthExists = false;
		isDeviceAuthAnonymous = false;
		mDeviceAuth = null;
	}

	/**
	 * May make network calls on the calling thread, since the sender executes its requests
	 * synchronously; returns null if no auth could be obtained.
	 */
	DeviceAuth getDeviceAuth(boolean needsRefresh) {
		checkForDeviceAuth(false);

		if(needsRefresh)
		{
			refreshDeviceAuth();
		}
		return mDeviceAuth;
	}

	String getAuthHeaderValue() {
		// Token type, a space, then the access token; an empty string when no auth is held.
		return mDeviceAuth == null ? "" : mDeviceAuth.getTokenType() + " " + mDeviceAuth.getAccessToken();
	}

	/**
	 * Updates the field and persists it so the next constructor run honours it.
	 */
	void setNeedsToRefreshAuth(boolean needsRefresh) {
		needsToRefreshAuth = needsRefresh;
		final SharedPreferences sharedPreferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		sharedPreferences.edit()
				.putBoolean(REFRESH_AUTH_TOKEN_KEY, needsRefresh)
				.apply();
	}

	@SuppressWarnings("unused")
	boolean deviceAuthExists() {
		return deviceAuthExists;
	}

	@SuppressWarnings("unused")
	void deviceAuthExists(boolean booleanValue) {
		deviceAuthExists = booleanValue;
	}

	SocialAuthResponse sendAuthenticationToken(String token, String provider, boolean longTermToken) {
		// Passes straight through to the sender, which returns null on any failure except the
		// account-conflict response.
		return mAuthenticationSender.sendAuthenticationToken(token, provider, longTermToken);
	}
}
