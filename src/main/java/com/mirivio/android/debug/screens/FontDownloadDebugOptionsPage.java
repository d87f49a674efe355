/*
 * Debug page for font downloads: a language setting picks the matching font, and buttons start its
 * download, force a failure, open the font download screen, or clear its downloaded state. One
 * progress listener is registered with the manager for whichever font is selected. Its callbacks
 * set isDownloading and refresh which buttons are enabled. setNewLanguage moves that registration
 * when the language resolves to a different font, and onDestroy removes it. handlePreferences must
 * look up start, fail and clear before its final setNewLanguage call, because
 * updatePreferencesForState does nothing while any of them is null.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.fontdownload.FontDownloadManager;
import com.mirivio.android.fontdownload.FontDownloadScreen;
import com.mirivio.android.packagedownload.PackageDownloadManager;

public class FontDownloadDebugOptionsPage extends AbstractPreferencesPageCompat {
    private FontDownloadManager manager;
    /**
     * Font for the current language, or null when the language resolves to none; every button
     * handler that reads it is enabled only while it is non-null.
     */
    private FontDownloadInfo font;
    private DebuggingFontDownloadListener listener;

    /**
     * Kept as fields so updatePreferencesForState can switch them on and off as the download state
     * changes.
     */
    private Preference start;
    private Preference fail;
    private Preference clear;

    /**
     * Set by the listener callbacks and cleared whenever the selected font changes.
     */
    private boolean isDownloading;

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);
        manager = FontDownloadManager.getInstance();
        listener = new DebuggingFontDownloadListener();

        EditTextPreference language = (EditTextPreference) preferenceFragmentCompat.findPreference(getString(R.string.debug_options_font_language));
        if (language != null) {
            // Runs before the new value is stored; returning true lets the preference keep it.
            language.setOnPreferenceChangeListener((preference, newValue) -> {
                setNewLanguage((String)newValue);
                return true;
            });
        }

        start = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_font_start));
        if (start != null) {
            start.setOnPreferenceClickListener(preference -> {
                // Reachable only when font is non-null and no download is running, because that is
                // the only state in which start is enabled.
                manager.downloadPackage(font.getId(), this);
                return true;
            });
        }

        fail = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_font_fail));
        if (fail != null) {
            fail.setOnPreferenceClickListener(preference -> {
                manager.forceFail(font.getId());
                return true;
            });
        }

        Preference showScreen = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_font_show_screen));
        if (showScreen != null) {
            showScreen.setOnPreferenceClickListener(preference -> {
                // The language extra comes from the stored debug prefs rather than from font, so
                // the screen opens even when that language has no font.
                Intent intent = new Intent(this, FontDownloadScreen.class);
                intent.putExtra("FONT_DOWNLOAD_SCREEN_LANGUAGE_ID", com.mirivio.android.Application.getAppComponent().debugPrefs().getFontDownloadLanguage());
                startActivity(intent);
                return true;
            });
        }

        clear = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_font_clear));
        if (clear != null) {
            clear.setOnPreferenceClickListener(preference -> {
                font.markAsUndownloaded();
                // Refreshes the buttons so their enabled states match the font after it is marked
                // undownloaded.
                updatePreferencesForState();
                return true;
            });
        }

        // Applies the stored language last, after the preference lookups, so the first state
        // update is not skipped.
        setNewLanguage(com.mirivio.android.Application.getAppComponent().debugPrefs().getFontDownloadLanguage());
    }

    private void setNewLanguage(String language) {
        FontDownloadInfo newFont = FontDownloadInfo.getByLanguage(language);
        // A different result, including null, drops the old font's listener and download state.
        // Resolving to the same font skips both blocks, so the listener is never added twice.
        if (font != null && font != newFont) {
            isDownloading = false;
            manager.removeProgressListener(font.getId(), listener);
            font = null;
        }
        // With newFont null the page is left with no font, and all three buttons end up disabled.
        if (newFont != null && font != newFont) {
            font = newFont;
            manager.addProgressListener(font.getId(), listener);
        }
        updatePreferencesForState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (font != null) {
            // Unregisters so the manager stops calling into this page after it is destroyed.
            manager.removeProgressListener(font.getId(), listener);
        }
    }

    private void updatePreferencesForState() {
        // Any of the three missing from the XML makes this a no-op.
        if (start == null || fail == null || clear == null) {
            return;
        }
        if (font == null) {
            start.setEnabled(false);
            fail.setEnabled(false);
            clear.setEnabled(false);
        } else if (isDownloading) {
            start.setEnabled(false);
            fail.setEnabled(true);
            clear.setEnabled(false);
        } else {
            start.setEnabled(true);
            fail.setEnabled(false);
            // While idle, clear is offered only once the font no longer needs a download.
            clear.setEnabled(!font.needsDownload());
        }

    }

    @Override
    public int getPreferencesResource() {
        return R.xml.font_download_debug_options;
    }

    /**
     * Non-static inner class so its callbacks can update the page's isDownloading and buttons.
     */
    private class DebuggingFontDownloadListener implements PackageDownloadManager.ProgressListener {
        @Override
        public void onTaskDone(String packageId, boolean successful) {
            // Success and failure both end the download, so the page returns to the idle state
            // either way.
            isDownloading = false;
            updatePreferencesForState();
        }

        @Override
        public void setupProgress(String packageId, int downloadSize, int fileCount) {
            isDownloading = true;
            updatePreferencesForState();
        }

        @Override
        public void updateProgress(String uuid, int fileNumber, int percentComplete) {
            // Resolves the font from the callback's id rather than using the page's font, and only
            // logs.
            FontDownloadInfo font = FontDownloadInfo.getById(uuid);
            if (font != null) {
                Log.d(getClass().getName(), "Downloading " + font.getDisplayName(FontDownloadDebugOptionsPage.this) + " font: " + percentComplete + "%");
            }
        }
    }
}
