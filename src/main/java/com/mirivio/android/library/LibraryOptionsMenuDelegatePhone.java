/*
 * Phone variant of the library options menu that handles the sign-in item, which the base class
 * shows only to anonymous users. It triggers the default click listener for the Login screen,
 * passing a null view; every other item goes to the base handler.
 */
package com.mirivio.android.library;

import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.login.Login;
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
        case R.id.sign_in_menu_item:
            Helper.getDefaultClickListener(libraryBase, Login.class).onClick(null);
            break;
        default:
            super.onOptionsItemSelected(item);
        }
    }
}
