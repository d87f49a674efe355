package com.mirivio.android.screens;

import com.mirivio.android.BaseOptionsMenuDelegate;

/**
 * The options menu of the library screen: the base menu, whose refresh and view items the
 * screen enables while no load or sync runs.
 */
public class LibraryOptionsMenuHelper extends BaseOptionsMenuDelegate {

    public LibraryOptionsMenuHelper(LibraryBase library) {
        super(library);
    }
}
