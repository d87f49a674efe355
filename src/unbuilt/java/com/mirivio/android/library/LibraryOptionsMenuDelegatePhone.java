/*
 * Phone variant of the library options menu that handles item 2131363020, which the base class
 * shows only to anonymous users. It triggers the default click listener for the Login screen,
 * passing a null view; every other item goes to the base handler.
 */
package com.mirivio.android.library;

import android.view.MenuItem;

import com.mirivio.android.screens.Login;
import com.mirivio.android.util.Helper;

/**
 * Phone-specific implementation of the Library options menu.
 */
public class LibraryOptionsMenuDelegatePhone extends BaseLibraryOptionsMenuDelegate {

    public LibraryOptionsMenuDelegatePhone(LibraryBase libraryBase) {
        super(libraryBase);
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 2131363020:
            Helper.getDefaultClickListener(libraryBase, Login.class).onClick(null);
            break;
        default:
            super.onOptionsItemSelected(item);
        }
    }
}
