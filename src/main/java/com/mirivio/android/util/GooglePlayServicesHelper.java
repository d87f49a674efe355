package com.mirivio.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.VersionNumber;
import com.mirivio.android.help.lantemex.LanteMexService;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.ui.UIHelper;

public class GooglePlayServicesHelper {


    public static GooglePlayServicesHelper INSTANCE = new GooglePlayServicesHelper();
    /**
     * The sender id passed to gcm.register().
     */
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * The request code given to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9646;
    private GoogleCloudMessaging gcm;
    private SettingsProvider settingsProvider;


    private GooglePlayServicesHelper() {
        settingsProvider = SettingsProvider.getInstance();
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    public boolean isGooglePlayServicesAvailable(Activity activity, boolean showDialogs) {
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        boolean isGooglePlayServicesAvailable = true;
        if (resultCode != ConnectionResult.SUCCESS) {
            // The dialog is shown only with an activity, showDialogs set, and a user-recoverable
            // error; otherwise the failure is only logged.
            if (activity != null && showDialogs && GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST);
                UIHelper.INSTANCE.showDialogOnUIThread(activity, errorDialog);
            } else {
                Log.e(GooglePlayServicesHelper.class.getSimpleName(), "This device does not support Google Play Services.");
            }
            // False whether or not a dialog was shown.
            isGooglePlayServicesAvailable = false;
        }
        return isGooglePlayServicesAvailable;
    }


    /**
     * Register the device for GCM, if not already registered, on a background task.
     * Then send the registration info to LanteMex.
     */
    public void asyncRegisterGCM(final Activity activity) {
        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                // Assigned on the background thread; register() reuses this instance.
                gcm = GoogleCloudMessaging.getInstance(activity);
                String regid = getRegistrationId();
                if (TextUtils.isEmpty(regid)) {
                    // May return null; sendRegistrationIdToLantemex ignores empty or null ids.
                    regid = register(activity);
                }
                //update the CC with the most recently retrieved gcm registration Id. If update fails, attempt to retry on next launch
                sendRegistrationIdToLantemex(regid);
            }
        }.submit();
    }

    /**
     * Get the GCM registration ID to be used by the LanteMex service for
     * pushing concierge messages. Returns an empty string if the app should
     * re-register for its ID (first time, app update, bad version comp in settings).
     */
    private String getRegistrationId() {
        // An empty result means re-register. That happens when no id is stored, when no current
        // app version is stored, or when the current version differs from the one saved at
        // registration.
        String registrationId = settingsProvider.getGcmRegistrationId();
        if (TextUtils.isEmpty(registrationId)) {
            Log.i(GooglePlayServicesHelper.class.getSimpleName(), "GCM Registration not found.");
            registrationId = "";
        } else {
            String currentVersionString = settingsProvider.getLastVersionString();
            if (!TextUtils.isEmpty(currentVersionString)) {
                VersionNumber currentVersion = new VersionNumber(currentVersionString);
                String registeredVersionString = settingsProvider.getLastGcmRegisteredVersion();
                if (currentVersion.compareTo(registeredVersionString) != 0) {
                    Log.i(GooglePlayServicesHelper.class.getSimpleName(), "App version changed for GCM notifications.");
                    registrationId = "";
                }
            } else {
                Log.w(GooglePlayServicesHelper.class.getSimpleName(), "Current App version not found.");
                registrationId = "";
            }
        }
        return registrationId;
    }

    /**
     * Registers this device for GCM and stores the registration ID.
     * Blocking call, run it off the UI thread.
     */
    public String register(Context context) {
        // Stays null when Play Services is unavailable or registration throws; the settings are
        // then left untouched.
        String registrationId = null;
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (resultCode != ConnectionResult.SUCCESS) {
                return registrationId;
            }
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(context);
            }
            registrationId = gcm.register(GCM_SENDER_ID);
            Log.d(GooglePlayServicesHelper.class.getSimpleName(), "Device registered");
            // The id and the app version are stored only after gcm.register() returns, so
            // getRegistrationId() compares against the version this id was issued under.
            settingsProvider.setGcmRegistrationId(registrationId);
            settingsProvider.setLastGcmRegisteredVersion(settingsProvider.getLastVersionString());
        } catch(Exception ex) {
            Log.e(GooglePlayServicesHelper.class.getSimpleName(), "GCM registration error :" + ex.getMessage(), ex);
        }
        return registrationId;
    }

    /**
     * Sends the registration ID to LanteMex server
     * (The new gcm registration Id is saved to the settings provider only if this call succeeds).
     * @param registrationId - the gcm registration id
     */
    private void sendRegistrationIdToLantemex(String registrationId) {
        try {
            // Sends only a non-empty id that differs from the one last sent, so an unchanged id
            // causes no network call.
            if (!TextUtils.isEmpty(registrationId)
                    && (TextUtils.isEmpty(settingsProvider.getGcmLanteMexRegistrationId())
                        || !settingsProvider.getGcmLanteMexRegistrationId().equals(registrationId))) {
                LanteMexService.getInstance().updatePushTokens(registrationId);
                SettingsProvider.getInstance().setGcmLanteMexRegistrationId(registrationId);
            }
        } catch (LanteMexService.LanteMexServiceException e) {
            Log.e(GooglePlayServicesHelper.class.getSimpleName(), "Unable to update GCM to LanteMex", e);
        }
    }

    /**
     * on upgrade, force re-register for GCM
     */
    public void reRegisterGcmOnUpgrade(Activity activity) {
        // Clearing both makes getRegistrationId() return empty, which forces a new register(). The
        // id last sent to LanteMex is kept, so an identical new id is not sent again.
        settingsProvider.setGcmRegistrationId("");
        settingsProvider.setLastGcmRegisteredVersion("");
        asyncRegisterGCM(activity);
    }


}
