/*
 * Implements the menu delegate as a no-op: preparing the menu and destroying the view change
 * nothing, and selection reports every item as not handled by returning false.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.KoboActivity;

public final class EmptyMenuDelegate implements IRakutenMenuDelegate {
    @Override
    public void onPrepareOptionsMenu(KoboActivity activity, Menu menu) {

    }

    @Override
    public boolean onOptionsItemSelected(KoboActivity activity, MenuItem item) {
        return false;
    }

    @Override
    public void onViewDestroyed(KoboActivity activity) {

    }
}
