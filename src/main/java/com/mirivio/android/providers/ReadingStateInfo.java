package com.mirivio.android.providers;

import com.mirivio.android.readinglife.ReadingLifePageSelection;
import com.mirivio.android.screens.LibraryPage;
import com.mirivio.android.screens.LibraryPreferences;

/**
 * The panels last shown by the library and by Reading Life, as their screens store them, for the
 * tablet header to name.
 */
public class ReadingStateInfo {

    public LibraryPage getLibraryPanel() {
        return new LibraryPreferences().getLastPage();
    }

    public ReadingLifePageSelection getReadingLifePanel() {
        return SettingsProvider.getInstance().getReadingLifePageSelection();
    }
}
