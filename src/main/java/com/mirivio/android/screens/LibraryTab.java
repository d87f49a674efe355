package com.mirivio.android.screens;

import com.mirivio.android.content.library.item.LibraryItem;

/**
 * The lists of the library screen: all its items, the books, and the previews.
 */
public enum LibraryTab {
    ALL,
    BOOKS,
    PREVIEWS;

    public boolean accepts(LibraryItem item) {
        switch (this) {
            case BOOKS:
                return !item.isPreview();
            case PREVIEWS:
                return item.isPreview();
            default:
                return true;
        }
    }
}
