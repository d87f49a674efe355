/*
 * Debug screen that points its preference manager at the recommendationPrefs shared-preferences
 * file, inflates the facebook_timeline_debug_options resource, then attaches click listeners, each
 * given this activity, to three action entries: showing the private books table, syncing private
 * books and setting all books public.
 */
package com.mirivio.android.screens;

import android.os.Bundle;

import com.mirivio.android.R;

public class FacebookTimelineDebugOptionsPage extends KoboPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before inflation so these preferences are read from and saved to
        // recommendationPrefs.
        getPreferenceManager().setSharedPreferencesName("recommendationPrefs");

        addPreferencesFromResource(R.xml.facebook_timeline_debug_options);

        findPreference(getString(R.string.page_settings_show_private_books_table)).setOnPreferenceClickListener(new ShowPrivateBooksTableClickListener(this));
        findPreference(getString(R.string.page_settings_sync_private_books)).setOnPreferenceClickListener(new SyncPrivateBooksClickListener(this));
        findPreference(getString(R.string.page_settings_set_all_books_public)).setOnPreferenceClickListener(new SetAllBooksPublicClickListener(this));
    }


}
