/*
 * Builds a debug settings screen from an XML preference resource with two entries: one opens the
 * taste profile landing activity, and the other resets the stored taste profile progress.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.R;
import com.mirivio.android.tasteprofile2014.TasteProfileLandingActivity;
import com.mirivio.android.providers.settings.SettingsProvider;

public class TasteProfile2014DebugOptionsPage extends AbstractPreferencesPage {
    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.debug_taste_profile_2014_options);

        // The key must match a preference in the resource loaded above, because the lookup result
        // is used without a null check.
        Preference launchTasteProfile = fragment.findPreference( getString( R.string.taste_profile_launch_key ) );
        launchTasteProfile.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(TasteProfile2014DebugOptionsPage.this, TasteProfileLandingActivity.class));
            return true;
        } );

        Preference resetTasteProfile = fragment.findPreference( getString( R.string.taste_profile_reset_key ) );
        resetTasteProfile.setOnPreferenceClickListener(preference -> {
            // Sets the answered count to zero and clears the completed flag, then asks the
            // inherited settings helper to reset the stored questions; returning true marks the
            // click as handled.
            SettingsProvider.IntPrefs.SETTINGS_NUM_TASTE_PROFILE_QUESTIONS_ANSWERED.put( 0 );
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_COMPLETED_TASTE_PROFILE.put( false );
            mSettingsHelper.resetTasteProfileQuestions();
            return true;
        } );
    }
}
