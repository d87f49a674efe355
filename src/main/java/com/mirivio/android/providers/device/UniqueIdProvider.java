/*
 * Keeps one stored device identifier and creates it on first use. getDeviceId reads the stored
 * preference first. If that is empty it takes the Android ID or a random UUID, saves the value
 * under the same preference key, and returns it URI-encoded. The method is synchronized, so two
 * first-time callers on one instance cannot each create and store a different id.
 */
package com.mirivio.android.providers.device;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.UUID;

public class UniqueIdProvider {
    private final Context mContext;

    UniqueIdProvider(Context context) {
        mContext = context;
    }

    /**
     * With generatedIfMissing true the Android ID is tried first. With false, or when that ID is
     * empty, a random UUID is used instead. Either way the value is saved, so later calls return
     * it whatever the flag is.
     */
    public synchronized String getDeviceId(boolean generatedIfMissing) {
        String deviceId = getPreviouslyStoredDeviceId();
        if (TextUtils.isEmpty(deviceId)) {

            deviceId = generatedIfMissing ? getUniqueId() : null;
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateUniqueId();
            }

            saveUniqueId(deviceId);
        }
        // Only the returned value is encoded. The stored value stays raw, so each call encodes the
        // same stored string again.
        return Uri.encode(deviceId);
    }

    @Nullable
    private String getPreviouslyStoredDeviceId() {
        return SettingsProvider.StringPrefs.SETTINGS_DEVICE_ID_KEY.get();
    }

    @Nullable
    private String getUniqueId() {
        String result;
        if ((result = getAndroidId()) != null) {
            return result;
        } else {
            return null;
        }
    }

    @Nullable
    public String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @NonNull
    private String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    private void saveUniqueId(@NonNull String uniqueId) {
        SettingsProvider.StringPrefs.SETTINGS_DEVICE_ID_KEY.put(uniqueId);
    }
}
