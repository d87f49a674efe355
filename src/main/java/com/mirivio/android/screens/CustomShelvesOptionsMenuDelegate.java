package com.mirivio.android.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.OptionsMenuDelegate;

/**
 * Every method does nothing, so screens using this delegate get no extra menu items and ignore
 * item selections.
 */
public class CustomShelvesOptionsMenuDelegate implements OptionsMenuDelegate {

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Override this to do nothing as we are not adding any menu items
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Override this to do nothing as we are not adding any menu items
    }

    @Override
    public void onOptionsItemSelected(final MenuItem item) {
        // Override this to do nothing as we are not adding any menu items
    }

    @Override
    public void update() {
        // Override this to do nothing as we are not adding any menu items
    }

    @Override
    public void onActivityDestroyed() {
        // Override this to do nothing as we are not adding any menu items
    }

    @Override
    public void setMenuItemEnabled(final int itemId, final boolean enabled) {
        // Override this to do nothing as we are not adding any menu items
    }
}
