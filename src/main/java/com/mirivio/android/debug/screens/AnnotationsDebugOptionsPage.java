/*
 * Annotations debug page. After the base class handles the fragment, it looks up five preferences
 * by their string keys and attaches a click action to each one it finds, so a missing entry is
 * skipped rather than failing. Two actions work on the highlights store through mContentProvider.
 * One stores 0 as the last annotations sync time. Two start requests through the app component's
 * social request helper. Every listener returns true, so each click is reported as handled.
 */
package com.mirivio.android.debug.screens;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;

public class AnnotationsDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public void handlePreferences(PreferenceFragmentCompat prefFg) {
        // The base handling runs before any listener here is attached.
        super.handlePreferences(prefFg);

        final Preference clearAllHighlights = prefFg.findPreference(getString(R.string.page_settings_debug_options_clear_all_highlights));

        if (clearAllHighlights != null) {
            clearAllHighlights.setOnPreferenceClickListener(preference -> {
                mContentProvider.clearHighlightsTable();
                return true;
            });
        }

        final Preference deleteAllHighlights = prefFg.findPreference(getString(R.string.page_settings_debug_options_delete_all_highlights));

        if (deleteAllHighlights != null) {
            deleteAllHighlights.setOnPreferenceClickListener(preference -> {
                // Unlike the action above, this calls markAllHighlightsForDeletion instead of
                // clearHighlightsTable.
                mContentProvider.markAllHighlightsForDeletion();
                return true;
            });
        }

        final Preference  resetLastAnnotationsSyncTime = prefFg.findPreference(getString(R.string.page_settings_debug_options_reset_last_annotations_sync_time));

        if (resetLastAnnotationsSyncTime != null) {
            resetLastAnnotationsSyncTime.setOnPreferenceClickListener(preference -> {
                SettingsProvider.LongPrefs.SETTINGS_LAST_ANNOTATIONS_SYNC_TIME.put(0L);
                return true;
            });
        }

        final Preference getAnnotations = prefFg.findPreference(getString(R.string.debug_options_get_annotations));

        if (getAnnotations != null) {
            getAnnotations.setOnPreferenceClickListener(preference -> {
                // The helper is fetched from the app component at click time, not held in a field.
                Application.getAppComponent().socialRequestHelper().getUserAnnotations();
                return true;
            });
        }

        final Preference sendUnsentHighlights = prefFg.findPreference(getString(R.string.debug_options_send_unsent_highlights));

        if (sendUnsentHighlights != null) {
            sendUnsentHighlights.setOnPreferenceClickListener(preference -> {
                Application.getAppComponent().socialRequestHelper().sendUnsentHighlights();
                return true;
            });
        }
    }

    @Override
    public int getPreferencesResource() {
        return R.xml.annotations_debug_options;
    }
}
