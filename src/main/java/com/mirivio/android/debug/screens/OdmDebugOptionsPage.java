/*
 * Debug preference page for ODM offers. It switches the fragment to the "recommendationPrefs"
 * file, inflates the entries, and wires handlers. These fetch an offer from the server, log the
 * saved offer and its dismissal state, clear the dismissal, create a local offer from a bundled
 * asset, start the sync service for the offer action, and report the time left before that
 * action's next sync. The un-dismiss and create handlers both finish with an update broadcast so
 * listeners see the change.
 */
package com.mirivio.android.debug.screens;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.garridex.readerlibrary.api.odm.OdmResponse;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.odm.OdmManager;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ReaderDateUtil;

import java.io.File;

public class OdmDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        // This is set before inflation so the entries bind to the named preferences file.
        fragment.getPreferenceManager().setSharedPreferencesName("recommendationPrefs");
        fragment.addPreferencesFromResource(R.xml.debug_options_odm);

        Preference fetchOdmFromServerPref = fragment.findPreference(getString(R.string.debug_fetch_odm_from_server));
        fetchOdmFromServerPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Each click builds a new ServiceConfiguration for the fetch.
                OdmManager.INSTANCE.fetchOdmResponseFromServer(new ServiceConfiguration());
                return true;
            }
        });

        Preference getSavedOdm = fragment.findPreference(getString(R.string.debug_get_saved_odm));
        getSavedOdm.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                OdmResponse response = OdmManager.INSTANCE.getSavedOdmResponse();
                // A null saved response is logged as "No saved ODM" instead of calling toString on
                // null.
                Log.d(getClass().getSimpleName(), response == null? "No saved ODM" : response.toString());
                // Each link of the chain is null-checked, so the dismissal lookup only runs with a
                // real mailing id.
                if (response != null && response.getMetaData() != null && response.getMetaData().getMailingId() != null) {
                    Log.d(getClass().getSimpleName(), "Is dismissed? "+settingsProvider.isOdmDismissed(response.getMetaData().getMailingId()));
                }
                return true;
            }
        });

        Preference unDismissOdmPref = fragment.findPreference(getString(R.string.debug_un_dismiss_odm));
        unDismissOdmPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                settingsProvider.clearOdmDismissal();
                // The broadcast follows the clearing, so anything reacting to it reads the cleared
                // dismissal state.
                OdmManager.INSTANCE.sendOdmUpdatedBroadcast(true);
                return true;
            }
        });

        Preference createDebugOdmPref = fragment.findPreference(getString(R.string.debug_create_debug_odm));
        createDebugOdmPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The file is written before the broadcast, so receivers can find the new offer.
                createDebugOdmFile();
                OdmManager.INSTANCE.sendOdmUpdatedBroadcast(true);
                return true;
            }
        });

        Preference startSyncServicePref = fragment.findPreference(getString(R.string.debug_start_sync_service));
        startSyncServicePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // This uses the same action string as the time-remaining entry below, and the
                // reset is done before launching the service.
                SyncService.resetCheckTime("ACTION_GET_ODM_OFFER");
                SyncService.launchService(OdmDebugOptionsPage.this);
                // As on the friends page, the message always shows the fixed 300000 ms difference,
                // not the service's real schedule.
                String timeDiff = "Sync will start in "+
                        Application.getAppComponent().readerDateUtil().getTimeDifference(0L, 300000L);
                UIHelper.INSTANCE.showMessageToast(timeDiff, Toast.LENGTH_LONG);
                return true;
            }
        });

        Preference timeRemaining = fragment.findPreference(getString(R.string.debug_time_remaining_until_next_sync));
        timeRemaining.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String action = "ACTION_GET_ODM_OFFER";
                // The difference is clamped with Math.max so an overdue sync shows zero rather
                // than a negative span.
                long interval = Math.max(0L, SyncService.getSyncInterval(action)-SyncService.timeSincePrevUpdate(action));
                String timeDiff = Application.getAppComponent().readerDateUtil().getTimeDifference(0L, interval);
                Log.d(getClass().getSimpleName(), timeDiff);
                UIHelper.INSTANCE.showMessageToast(timeDiff, Toast.LENGTH_LONG);
                return true;
            }
        });

    }

    /**
     * Copies the bundled asset at resources/odm/odm_offer.json into the application's packages
     * directory through FileUtil.
     */
    private void createDebugOdmFile() {
        String assetFileName = "resources/odm/odm_offer.json";
        Application.getAppComponent().fileUtil().copyAssetToFile(new File(Application.getPackagesDir()), assetFileName);
    }
}
