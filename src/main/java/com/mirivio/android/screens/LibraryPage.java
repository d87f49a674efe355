package com.mirivio.android.screens;

import com.mirivio.android.R;

/**
 * The pages of the library screen's pager, in pager order: one for each tab, then the
 * recommendations, which have no tab.
 */
public enum LibraryPage {
    ALL(LibraryTab.ALL, R.string.all),
    BOOKS(LibraryTab.BOOKS, R.string.library_books),
    PREVIEWS(LibraryTab.PREVIEWS, R.string.library_previews),
    ALL_RECOMMENDATIONS(null, R.string.recommendations);

    private final LibraryTab tab;
    private final int titleId;

    LibraryPage(LibraryTab tab, int titleId) {
        this.tab = tab;
        this.titleId = titleId;
    }

    public LibraryTab getTab() {
        return tab;
    }

    public int getTitleId() {
        return titleId;
    }

    /** A position past the last page reads as the first. */
    public static LibraryPage fromPosition(int position) {
        return position >= 0 && position < values().length ? values()[position] : ALL;
    }
}
