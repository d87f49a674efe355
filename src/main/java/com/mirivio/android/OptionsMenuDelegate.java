package com.mirivio.android;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Handles an activity's options menu on its behalf: the activity forwards its menu callbacks
 * here, and calls update() or setMenuItemEnabled when its state changes the menu.
 */
public interface OptionsMenuDelegate {
    /** Inflates the menu; true shows it. */
    boolean onCreateOptionsMenu(Menu menu);

    void onPrepareOptionsMenu(Menu menu);

    void onOptionsItemSelected(MenuItem item);

    /** Refreshes the items of the menu already created. */
    void update();

    void setMenuItemEnabled(int itemId, boolean enabled);

    /** Called when the owning activity is destroyed; nothing to release by default. */
    default void onActivityDestroyed() {
    }
}
