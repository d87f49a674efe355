package com.mirivio.android.screens.nav;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Handles part of a main-navigation page's options menu; the page forwards its menu callbacks.
 */
public interface NavOptionsMenuDelegate {
    void onPrepareOptionsMenu(Menu menu);

    /** Returns true when the item was handled. */
    boolean onOptionsItemSelected(MenuItem item);
}
