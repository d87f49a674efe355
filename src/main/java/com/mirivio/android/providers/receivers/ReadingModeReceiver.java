package com.mirivio.android.providers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;

public class ReadingModeReceiver extends BroadcastReceiver {

    public static final String READING_MODE_STATUS_UPDATE =
            Application.getContext().getPackageName() + ".ReadingModeStatusUpdate";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as off. The setting is stored on every broadcast, whatever the
        // device or launcher.
        final boolean isReadingModeOn = intent.getBooleanExtra("kobo.intent.extra.reading_mode_on", false);
        SettingsProvider.BooleanPrefs.SETTINGS_READING_MODE_STATUS.put(isReadingModeOn);

        // re-broadcast locally only on Kobo devices without the Zeus launcher
        if (Application.isKoboAndNotZeus()) {
            Intent responseIntent = new Intent(READING_MODE_STATUS_UPDATE);
            // This is the same extra key as the incoming intent, so listeners read it alike.
            responseIntent.putExtra("kobo.intent.extra.reading_mode_on", isReadingModeOn);
            context.sendBroadcast(responseIntent);
        }
    }
}
