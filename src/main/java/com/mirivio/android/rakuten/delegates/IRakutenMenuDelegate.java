/*
 * Options-menu callbacks an activity hands to a delegate: handling a selected item, adjusting the
 * menu before display, and cleanup when the view is destroyed.
 */
package com.mirivio.android.rakuten.delegates;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.screens.KoboActivity;

public interface IRakutenMenuDelegate {
    boolean onOptionsItemSelected(KoboActivity activity, MenuItem item);
    void onPrepareOptionsMenu(KoboActivity activity, Menu menu);
    void onViewDestroyed(KoboActivity activity);
}
