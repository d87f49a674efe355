package com.mirivio.android.screens;

/**
 * A tab of the library screen; its lists show the screen's tracking path on their items.
 */
public class LibraryTabState extends TabState {

    public LibraryTabState(LibraryBase library, boolean showsHeader) {
        super(library);
    }
}
