/*
 * Debug preference page for timeline sharing of private books. It points the fragment at a named
 * shared-preferences file, inflates the entries, and attaches click handlers. One handler opens a
 * table viewer on the Private_Books table. Another asks the social request helper to sync private
 * books. The third tells SocialContentProvider to make all books public.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.Application;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.R;
import com.mirivio.android.providers.DebugDbTableListActivity;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;

public class FacebookTimelineDebugOptionsPage extends AbstractPreferencesPage {
	@Override
	protected void loadPreferences(PreferenceFragment fragment) {
		// This must run before addPreferencesFromResource so the inflated preferences read and
		// write the "recommendationPrefs" file rather than the default one.
		fragment.getPreferenceManager().setSharedPreferencesName("recommendationPrefs");
        fragment.addPreferencesFromResource(R.xml.debug_options_facebook_timeline_prefs);

        Preference showPrivateBooksTablePref = fragment.findPreference(getString(R.string.fb_timeline_debug_show_private_books_table));
        showPrivateBooksTablePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                // DebugDbTableListActivity receives the table to show through the "TABLE_NAME_KEY"
                // extra. This page is the Context for the intent.
                Intent intent = new Intent(FacebookTimelineDebugOptionsPage.this,
                        DebugDbTableListActivity.class);
                intent.putExtra("TABLE_NAME_KEY", "Private_Books");
                startActivity(intent);
                return true;
            }
        });

        Preference pushPrivateBooksToServerPref = fragment.findPreference(getString(R.string.fb_timeline_debug_push_private_books_to_server));
        pushPrivateBooksToServerPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                // Unlike the other pages' sync actions, this call is made directly on the click
                // thread with no async task around it.
                Application.getAppComponent().socialRequestHelper().syncPrivateBooks();
                return true;
            }
        });

        Preference setAllBooksPublicPref = fragment.findPreference(getString(R.string.fb_timeline_debug_all_books_public));
        setAllBooksPublicPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                // Returning true consumes the click, so no default preference handling follows.
                SocialContentProvider.getInstance().setAllBookstoPublic();
                return true;
            }
        });
    }
}
