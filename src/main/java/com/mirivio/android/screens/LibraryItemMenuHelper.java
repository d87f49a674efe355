package com.mirivio.android.screens;

/**
 * The context menu of the library screen's items: the tab pages' item menu.
 */
public class LibraryItemMenuHelper extends TabPageContextMenuDelegate {

    public LibraryItemMenuHelper(LibraryBase library) {
        super(library);
    }
}
