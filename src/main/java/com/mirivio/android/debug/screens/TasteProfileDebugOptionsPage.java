/*
 * Builds a debug settings screen from an XML preference resource with three entries. One
 * broadcasts a taste profile setup intent carrying values from the debug prefs, one opens a taste
 * profile screen through an implicit activity intent, and one empties the feedback table through
 * the inherited content provider.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.Application;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.R;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.tasteprofile.TasteProfileBroadcastReceiver;
import com.mirivio.android.tasteprofile.TasteProfileOverview;

public class TasteProfileDebugOptionsPage extends AbstractPreferencesPage {
    @Override
    protected void loadPreferences(PreferenceFragment fragment ) {
        fragment.addPreferencesFromResource( R.xml.debug_taste_profile_options );

        Preference sendTasteProfileSettings = fragment.findPreference( getString( R.string.send_taste_profile_key ) );
        sendTasteProfileSettings.setOnPreferenceClickListener(preference -> {
            // Only receivers whose filter lists this action and the default category get the
            // broadcast.
            Intent intent = new Intent(TasteProfileBroadcastReceiver.TASTE_PROFILE_SETUP_ACTION);
            intent.addCategory( Intent.CATEGORY_DEFAULT );
            // Both extras are read from the debug prefs on each click, so changed debug settings
            // apply to the next broadcast.
            intent.putExtra("com.garridex.NEW_USER", Application.getAppComponent().debugPrefs()
                    .shouldLaunchTasteProfileAsNewUser());
            intent.putExtra("com.garridex.COUNTRY",
                    Application.getAppComponent().debugPrefs().getTasteProfileCountryCode());
            sendBroadcast( intent );
            return true;
        } );

        Preference launchTasteProfile = fragment.findPreference( getString( R.string.launch_taste_profile_key ) );
        launchTasteProfile.setOnPreferenceClickListener(preference -> {
            // The target activity must declare this action in its intent filter; if none matches,
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(TasteProfileOverview.TASTE_PROFILE_LAUNCH_ACTION);
            intent.addCategory( Intent.CATEGORY_DEFAULT );
            startActivity(intent);
            return true;
        } );

        Preference clearFeedbackTable = fragment.findPreference( getString( R.string.clear_feedback_table_key ));
        clearFeedbackTable.setOnPreferenceClickListener(preference -> {
            mContentProvider.clearTasteProfileFeedbackTable();
            return true;
        } );
    }
}
