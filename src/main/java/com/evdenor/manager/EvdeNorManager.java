package com.evdenor.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdenor.manager.exception.ValidationException;
import com.evdenor.manager.preferences.EvdeNorPreference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the push-marketing SDK: configuration, app and user registration, user
 * preferences, engagement context and conversion tracking. (Stands in for the SDK's manager,
 * which the tree lacks: state is kept on the device; nothing is sent to a push service.)
 */
public class EvdeNorManager {
    public static final String EVDENOR_ENGAGEMENTID_KEY = "ei";

    private static final String LIB_VERSION = "0";
    private static final String PREFS = "com.evdenor.manager";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_APP_REGISTERED = "appRegistered";
    private static final String KEY_ENGAGEMENT_ID = "engagementId";

    private static EvdeNorManager sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final List<EvdeNorPreference> mPreferences = new ArrayList<EvdeNorPreference>();

    private EvdeNorManager(Context context) {
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized EvdeNorManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EvdeNorManager(context);
        }
        return sInstance;
    }

    public static String getLibVersion() {
        return LIB_VERSION;
    }

    /**
     * Reads the configuration file from the app's assets; the listener hears null on success or
     * the error.
     */
    public void configure(String configAssetName, PIOConfigurationListener listener) {
        Exception error = null;
        try {
            InputStream in = mContext.getAssets().open(configAssetName);
            in.close();
        } catch (IOException e) {
            error = e;
        }
        if (listener != null) {
            listener.onSDKConfigured(error);
        }
    }

    public void registerApp() {
        mPrefs.edit().putBoolean(KEY_APP_REGISTERED, true).apply();
    }

    public void unregisterApp() {
        mPrefs.edit().putBoolean(KEY_APP_REGISTERED, false).apply();
    }

    public void registerUserId(String userId) {
        mPrefs.edit().putString(KEY_USER_ID, userId).apply();
    }

    public void unregisterUserId() {
        mPrefs.edit().remove(KEY_USER_ID).apply();
    }

    /** The registered user id, or null when none is registered. */
    public String getRegisteredUserId() {
        return mPrefs.getString(KEY_USER_ID, null);
    }

    public synchronized void declarePreference(String key, String label, EvdeNorPreference.Type type)
            throws ValidationException {
        if (key == null || key.isEmpty()) {
            throw new ValidationException("Preference key is empty");
        }
        for (EvdeNorPreference preference : mPreferences) {
            if (preference.getKey().equals(key)) {
                return;
            }
        }
        mPreferences.add(new EvdeNorPreference(key, label, type));
    }

    public synchronized void setPreference(String key, String value) throws ValidationException {
        for (EvdeNorPreference preference : mPreferences) {
            if (preference.getKey().equals(key)) {
                preference.setValue(value);
                return;
            }
        }
        throw new ValidationException("Preference " + key + " is not declared");
    }

    /** The declared preferences, in declaration order; null when none is declared. */
    public synchronized List<EvdeNorPreference> getPreferences() {
        return mPreferences.isEmpty() ? null : new ArrayList<EvdeNorPreference>(mPreferences);
    }

    /** Ends the engagement a push message opened, so later conversions are not credited to it. */
    public void resetEngagementContext() {
        mPrefs.edit().remove(KEY_ENGAGEMENT_ID).apply();
    }

    public void trackConversionEvent(PIOConversionEvent event, PIOConversionListener listener) {
        PIOLogger.v("EvdeNorManager conversion type " + event.getConversionType() + " order " + event.getOrderId());
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
