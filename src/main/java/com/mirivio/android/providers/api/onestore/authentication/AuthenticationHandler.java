/*
 * Keeps the device's access and refresh tokens in SharedPreferences and serves them to callers.
 * Network work goes through AuthenticationSender: authenticateDevice and refreshDeviceAuth fetch a
 * DeviceAuth and store it only when it reports valid auth, while getAuthHeaderValue and
 * isRefreshHeaderValid read back what was stored. Stored values are rebuilt into a DeviceAuth on
 * every read, and reads and applies share this object's monitor.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import android.content.SharedPreferences;

import com.mirivio.android.providers.api.onestore.responses.DeviceAuth;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;

import java.io.IOException;

public class AuthenticationHandler {

    /**
     * Preference keys for the four DeviceAuth fields; they are written and removed together.
     */
    private static final String DEVICE_AUTH_TOKEN_KEY = "DEVICE_AUTH_TOKEN_KEY";
    private static final String DEVICE_AUTH_TOKEN_TYPE_KEY = "DEVICE_AUTH_TOKEN_TYPE_KEY";
    private static final String DEVICE_AUTH_REFRESH_TOKEN_KEY = "DEVICE_AUTH_REFRESH_TOKEN_KEY";
    private static final String DEVICE_AUTH_USER_KEY_KEY = "DEVICE_AUTH_USER_KEY_KEY";

    private final AuthenticationSender mAuthenticationSender;
    private final SharedPreferences mSharedPreferences;

    AuthenticationHandler(AuthenticationSender authenticationSender, SharedPreferences sharedPreferences) {
        mAuthenticationSender = authenticationSender;
        mSharedPreferences = sharedPreferences;
    }

    /**
     * Gets DeviceAuth from OneStore and stores it in SharedPreferences
     *
     * @throws IOException
     *             Exception
     */
    public void authenticateDevice() throws IOException {
        // A null body or invalid auth is dropped without notice, so the previously stored tokens
        // stay in place.
        DeviceAuth deviceAuth = mAuthenticationSender.getDeviceAuthentication();
        if (deviceAuth != null && deviceAuth.isAuthValid()) {
            updateDeviceAuth(deviceAuth);
        }
    }

    /**
     * Get DeviceAuth from OneStore and stores it in SharedPreferences
     *
     * @return Boolean
     * @throws IOException
     *             Exception
     */
    public boolean refreshDeviceAuth() throws IOException {
        // Refresh uses the stored refresh token and header; when nothing was stored, these come
        // from a DeviceAuth with all-null fields.
        DeviceAuth currentDeviceAuth = getDeviceAuth();
        DeviceAuth refreshedDeviceAuth = mAuthenticationSender.refreshDeviceAuthentication(
                currentDeviceAuth.getRefreshToken(), currentDeviceAuth.getRefreshHeader());
        // false means the preferences were not touched; true means the new tokens have already
        // been applied.
        if (refreshedDeviceAuth != null && refreshedDeviceAuth.isAuthValid()) {
            updateDeviceAuth(refreshedDeviceAuth);
            return true;
        } else {
            return false;
        }
    }

    public boolean isRefreshHeaderValid() {
        return getDeviceAuth().isRefreshTokenValid();
    }

    public String getAuthHeaderValue() {
        DeviceAuth deviceAuth = getDeviceAuth();
        // Returns an empty string, not null, when the stored auth is not valid.
        return deviceAuth.isAuthValid() ? deviceAuth.getAccessHeader() : "";
    }

    public SocialAuthResponse sendAuthenticationToken(final String authenticationToken, final String provider, boolean override) {
        return mAuthenticationSender.sendAuthenticationToken(authenticationToken, provider, override);
    }

    /**
     * Synchronized so that a read does not overlap an apply on this handler; a missing key yields
     * a null field.
     */
    private synchronized DeviceAuth getDeviceAuth() {
        String accessToken = mSharedPreferences.getString(DEVICE_AUTH_TOKEN_KEY, null);
        String accessTokenType =  mSharedPreferences.getString(DEVICE_AUTH_TOKEN_TYPE_KEY, null);
        String refreshToken = mSharedPreferences.getString(DEVICE_AUTH_REFRESH_TOKEN_KEY, null);
        String userKey = mSharedPreferences.getString(DEVICE_AUTH_USER_KEY_KEY, null);
        return new DeviceAuth(accessToken, accessTokenType, refreshToken, userKey);
    }

    /**
     * All four fields go into one editor, so apply publishes them as a single change.
     */
    private void updateDeviceAuth(DeviceAuth deviceAuth) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(DEVICE_AUTH_TOKEN_KEY, deviceAuth.getAccessToken());
        editor.putString(DEVICE_AUTH_TOKEN_TYPE_KEY, deviceAuth.getTokenType());
        editor.putString(DEVICE_AUTH_REFRESH_TOKEN_KEY, deviceAuth.getRefreshToken());
        editor.putString(DEVICE_AUTH_USER_KEY_KEY, deviceAuth.getUserKey());
        synchronized (this) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so this does not block on I/O.
            editor.apply();
        }
    }

    /**
     * Removes all four keys in one editor, so later reads build a DeviceAuth whose fields are all
     * null.
     */
    public void clearDeviceAuth() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(DEVICE_AUTH_TOKEN_KEY);
        editor.remove(DEVICE_AUTH_TOKEN_TYPE_KEY);
        editor.remove(DEVICE_AUTH_REFRESH_TOKEN_KEY);
        editor.remove(DEVICE_AUTH_USER_KEY_KEY);
        synchronized (this) {
            editor.apply();
        }
    }
}
