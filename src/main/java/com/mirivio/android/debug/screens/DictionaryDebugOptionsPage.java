/*
 * Dictionary download debug page. It tracks one current dictionary id, read from settings when the
 * page is built. It keeps a single progress listener registered with the download manager under
 * that id until the page is destroyed. The listener's callbacks flip isDownloading, and
 * updatePreferencesForState turns that flag into which of the clear, start and fail actions are
 * enabled. Picking another dictionary moves the listener to the new id and stores the choice in
 * settings.
 */
package com.mirivio.android.debug.screens;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.R;
import com.mirivio.android.dictionary.DictionaryDownloadManager;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.providers.settings.SettingsProvider;

public class DictionaryDebugOptionsPage extends AbstractPreferencesPageCompat {
    private DictionaryDownloadManager manager;
    private DebuggingDictionaryDownloadListener listener;
    private String dictionary;
    private Preference clear, start, fail;
    private EditTextPreference overrideDownloadUrlPreference;

    /**
     * Starts false and changes only through the listener callbacks or setNewDictionary.
     */
    private boolean isDownloading;

    @Override
    public void handlePreferences(PreferenceFragmentCompat prefFg) {
        super.handlePreferences(prefFg);
        manager = DictionaryDownloadManager.getInstance();
        listener = new DebuggingDictionaryDownloadListener();

        dictionary = mSettingsHelper.getCurrentDictionary();

        final ListPreference list = prefFg.findPreference(getString(R.string.debug_options_dictionary_language));

        if (list != null) {
            list.setEntries(DictionaryInfo.names());
            list.setEntryValues(DictionaryInfo.ids());
            // Selects the current id so the list opens on it; the change listener returns true so
            // the new value is kept.
            list.setValue(dictionary);

            list.setOnPreferenceChangeListener((preference, newValue) -> {
                setNewDictionary((String) newValue);
                return true;
            });
        }

        final Preference resetDownloadPrompt = prefFg.findPreference(getString(R.string.debug_options_dictionary_reset_prompt));

        if (resetDownloadPrompt != null) {
            resetDownloadPrompt.setOnPreferenceClickListener(preference -> {
                SettingsProvider.BooleanPrefs.SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG.put(false);
                return true;
            });
        }

        clear = prefFg.findPreference(getString(R.string.debug_options_dictionary_clear));

        if (clear != null) {
            clear.setOnPreferenceClickListener(preference -> {
                // Uses whichever dictionary is current at click time, because the field is read
                // inside the lambda.
                DictionaryHelper.INSTANCE.deleteDictionary(dictionary);
                return true;
            });
        }

        start = prefFg.findPreference(getString(R.string.debug_options_dictionary_start));
        if (start != null) {
            start.setOnPreferenceClickListener(preference -> {
                manager.showPackageDownloadDialog(dictionary, DictionaryDebugOptionsPage.this);
                return true;
            });
        }

        fail = prefFg.findPreference(getString(R.string.debug_options_dictionary_fail));
        if (fail != null) {
            fail.setOnPreferenceClickListener(preference -> {
                manager.forceFail(dictionary);
                return true;
            });
        }

        overrideDownloadUrlPreference = prefFg.findPreference(getString(R.string.debug_options_dictionary_override_current_download_url));
        if (overrideDownloadUrlPreference != null) {
            overrideDownloadUrlPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                final EditTextPreference editPreference = (EditTextPreference) preference;
                String prevValue = editPreference.getText();

                // Only a different URL deletes the current dictionary; confirming the same text
                // again leaves it in place.
                if (!((String) newValue).equals(prevValue)) {
                    DictionaryHelper.INSTANCE.deleteDictionary(dictionary);
                }

                return true;
            });
        }

        // monitor until destroyed
        manager.addProgressListener(dictionary, listener);
        // Sets the initial enabled states only after all four preferences have been looked up,
        // since the method needs every one of them.
        updatePreferencesForState();
    }

    private void setNewDictionary(String newValue) {
        // A download running on the old dictionary no longer counts as in progress for this page.
        isDownloading = false;
        // The listener must be removed under the old id before the field is reassigned; in the
        // opposite order, it would stay registered on the old dictionary.
        manager.removeProgressListener(dictionary, listener);
        dictionary = newValue;
        mSettingsHelper.setCurrentDictionary(dictionary);
        manager.addProgressListener(dictionary, listener);
        updatePreferencesForState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made when the page was built or at the last dictionary change.
        manager.removeProgressListener(dictionary, listener);
    }

    private void updatePreferencesForState() {
        // Does nothing unless all four preferences exist. While downloading, only fail is enabled;
        // when idle, clear and start are enabled and fail is disabled.
        if (clear != null && start != null && fail != null && overrideDownloadUrlPreference != null) {
            if (isDownloading) {
                clear.setEnabled(false);
                start.setEnabled(false);
                fail.setEnabled(true);
            } else {
                clear.setEnabled(true);
                start.setEnabled(true);
                fail.setEnabled(false);
            }

            // The summary inserts the current id through the string's format argument.
            String summary = getString(R.string.debug_options_dictionary_override_current_download_url_summary, dictionary);
            overrideDownloadUrlPreference.setSummary(summary);
        }
    }

    @Override
    public int getPreferencesResource() {
        return R.xml.dictionary_download_debug_options;
    }

    /**
     * The callbacks ignore packageName; registering under one id is what ties them to the current
     * dictionary.
     */
    private class DebuggingDictionaryDownloadListener implements PackageDownloadManager.ProgressListener {

        @Override
        public void setupProgress(String packageName, int minimum, int maximum) {
            isDownloading = true;
            updatePreferencesForState();
        }

        @Override
        public void updateProgress(String packageName, int currentValue, int newValue) {
            // skip
        }

        @Override
        public void onTaskDone(String packageName, boolean success) {
            // Runs after both success and failure, returning the page to its idle state.
            isDownloading = false;
            updatePreferencesForState();
        }
    }
}
