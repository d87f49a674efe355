/*
 * Fetches an offer message from a service, keeps it on disk as JSON when its metadata says it
 * should display on this device's platform, and announces changes with a broadcast.
 * fetchOdmResponseFromServer writes the file through saveOdmResponse, and getSavedOdmResponse
 * reads the same file back. Both use the shared Gson from BaseApiService and the path from
 * getOdmDirectory. Dismissals are kept in SettingsProvider, keyed by the message's mailing ID.
 * clear removes the saved directory and the dismissal state together.
 */
package com.mirivio.android.odm;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.garridex.readerlibrary.api.BaseApiService;
import com.garridex.readerlibrary.api.OdmService;
import com.garridex.readerlibrary.api.odm.OdmResponse;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OdmManager {

    /**
     * Single shared instance; the constructor is private, so callers reach the manager only
     * through this field.
     */
    public static OdmManager INSTANCE = new OdmManager();
    private static final String ODM_FOLDER = "resources/odm/";
    private static final String FILE_NAME = "odm_offer.json";
    private static final String TAG = "OdmManager";
    private static final String ODM_UPDATED_ACTION = "ODM_UPDATED_ACTION";
    private static final String SHOW_ODM_INTENT_EXTRA = "SHOW_ODM_INTENT_EXTRA";

    private OdmManager() {
    }

    public void fetchOdmResponseFromServer(final ServiceConfiguration service) {

        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                final OdmResponse odm = new OdmService(service).getOdmMessage();

                // An offer is saved only when it is non-null, has metadata, and targets this
                // platform ID. Otherwise an earlier saved file is left as it is.
                if (odm != null && odm.getMetaData() != null && odm.getMetaData().shouldDisplayOn(DeviceFactory.INSTANCE.getPlatformID())) {
                    saveOdmResponse(odm);

                    // The file is saved whatever this setting says; the setting only decides
                    // whether listeners are told to show the offer now.
                    if (SettingsProvider.getInstance().showKoboNotificationsOnHomePage()) {
                        sendOdmUpdatedBroadcast(true);
                    }
                }

                // Logs on every fetch, writing "null" when the service gave no response.
                Log.d("OdmManager", (odm == null) ? "null" : odm.toString());
            }
        }.submit();
    }

    /**
     * The extra is true when a new offer should be shown and false after a dismissal, as sent by
     * markAsDismissed.
     */
    public void sendOdmUpdatedBroadcast(boolean showOdm) {
        Intent i = new Intent(ODM_UPDATED_ACTION);
        i.putExtra(SHOW_ODM_INTENT_EXTRA, showOdm);
        Application.getContext().sendBroadcast(i);
    }

    /**
     * Returns false for a null offer or when serializing or writing throws. The caller in
     * fetchOdmResponseFromServer ignores the result.
     */
    private boolean saveOdmResponse(OdmResponse odm) {
        boolean success = false;
        if (odm != null) {
            try {
                final File file = new File(getOdmDirectory() + FILE_NAME);

                Gson gson = BaseApiService.getGson();
                String odmString = gson.toJson(odm);
                // Encoded as UTF-8 to match the reader in getSavedOdmResponse.
                InputStream is = new ByteArrayInputStream(odmString.getBytes("UTF-8"));
                success = Application.getAppComponent().fileUtil().saveStream(is, file, false);

            } catch (Exception e) {
                Log.e(TAG, "could not save ODM to file", e);
            }
        }
        return success;
    }

    /**
     * Returns null when no file exists or it cannot be opened or parsed; the exception is logged
     * and not rethrown. The reader is closed in finally, even when parsing fails.
     */
    public OdmResponse getSavedOdmResponse() {
        OdmResponse response = null;

        try {
            final File file = new File(getOdmDirectory() + FILE_NAME);

            if (file.exists()) {
                Gson gson = BaseApiService.getGson();
                JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                try {
                    response = gson.fromJson(reader, OdmResponse.class);
                } finally {
                    reader.close();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Could not read odm response from disk");
        }

        return response;
    }

    public String getOdmDirectory() {
        // The result ends with a separator, so callers append FILE_NAME directly.
        return Application.getPackagesDir() + ODM_FOLDER + File.separator;
    }

    /**
     * The directory is removed asynchronously, so the file may still exist briefly after this
     * returns. The dismissal state in settings is cleared as well.
     */
    public void clear() {

        final File dir = new File(getOdmDirectory());
        Application.getAppComponent().fileUtil().renameAndDeleteAsync(dir);

        SettingsProvider.getInstance().clearOdmDismissal();
    }

    public void markAsDismissed(OdmResponse odm) {
        // Without a mailing ID nothing is recorded and no broadcast is sent.
        if (odm != null && odm.getMetaData() != null && odm.getMetaData().getMailingId() != null) {
            SettingsProvider.getInstance().markOdmAsDismissed(odm.getMetaData().getMailingId());
            sendOdmUpdatedBroadcast(false);
        }
    }

    /**
     * Offers with no metadata or no mailing ID are never reported as dismissed.
     */
    public boolean isDismissed(OdmResponse odm) {
        if (odm != null && odm.getMetaData() != null && odm.getMetaData().getMailingId() != null) {
            return SettingsProvider.getInstance().isOdmDismissed(odm.getMetaData().getMailingId());
        } else {
            return false;
        }
    }

}
