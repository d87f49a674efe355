/*
 * Handles the taste-profile setup broadcast. It stores in settings a new-user flag, a country
 * string and a marker that setup came from this broadcast, then starts a taste profile sync. The
 * action name depends on the app's Japan build flag.
 */
package com.mirivio.android.tasteprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.providers.TasteProfileProvider;
import com.mirivio.android.providers.settings.SettingsProvider;

public class TasteProfileBroadcastReceiver extends BroadcastReceiver {
    public static final String TASTE_PROFILE_SETUP_ACTION = Application.IS_JAPAN_APP ? "jp.co.rakuten.kobo.TASTE_PROFILE_SETUP_ACTION" : "com.garridex.TASTE_PROFILE_SETUP_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing new-user extra defaults to false. A missing country extra yields null, which
        // is passed straight to put.
        boolean newUser = intent.getBooleanExtra( "com.garridex.NEW_USER", false );
        String locale = intent.getStringExtra( "com.garridex.COUNTRY" );
        SettingsProvider.BooleanPrefs.SETTINGS_TASTE_PROFILE_FROM_OOB.put( true );
        SettingsProvider.BooleanPrefs.SETTINGS_TASTE_PROFILE_NEW_USER.put( newUser );
        SettingsProvider.StringPrefs.SETTINGS_TASTE_PROFILE_COUNTRY.put( locale );
        // The sync starts only after all three settings are written, and it receives false plus
        // the same newUser value that was stored.
        TasteProfileProvider.getInstance().startSync( false, newUser );
    }
}
