package com.mirivio.android.screens;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;
import com.mirivio.android.providers.SettingsProvider;

/**
 * The library screen's stored choices: its view type (the app's view type setting), the page
 * last shown and whether sync errors are kept quiet.
 */
public class LibraryPreferences {
    private static final String LAST_PAGE = "LibraryLastPage";
    private static final String SYNC_ERROR_SUPPRESSED = "LibrarySyncErrorSuppressed";

    private SharedPreferences prefs() {
        return Application.getContext().getSharedPreferences("library_screen", Context.MODE_PRIVATE);
    }

    public int getViewTypeValue() {
        return SettingsProvider.getInstance().getViewTypePreference();
    }

    public LibraryPage getLastPage() {
        return LibraryPage.fromPosition(prefs().getInt(LAST_PAGE, LibraryPage.ALL.ordinal()));
    }

    public void setLastPage(LibraryPage page) {
        prefs().edit().putInt(LAST_PAGE, page.ordinal()).apply();
    }

    public boolean isSyncErrorSuppressed() {
        return prefs().getBoolean(SYNC_ERROR_SUPPRESSED, false);
    }
}
