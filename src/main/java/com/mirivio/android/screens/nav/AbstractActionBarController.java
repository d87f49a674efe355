/*
 * Base for action bar controllers: holds the ActionBar, declares lifecycle hooks for subclasses,
 * and offers shared title and show/hide helpers.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.content.res.Configuration;

import com.mirivio.android.Application;

public abstract class AbstractActionBarController {
    /**
     * May stay null when the no-argument constructor is used, which is why hide and show check it.
     */
    protected ActionBar actionBar;

    public AbstractActionBarController() {
    }

    public AbstractActionBarController(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * Resolves the string resource through the application context, then hands it to the String
     * overload, so both overloads get the same prefix.
     */
    public void setTitle(int titleId) {
        String title = Application.getContext().getString(titleId);
        setTitle(title);
    }

    public void setTitle(String title) {
        // Title is prefixed with two spaces
        actionBar.setTitle("  " + title);
    }

    /**
     * Does nothing when no action bar was supplied, so callers need not check first.
     */
    public void hide() {
        if( actionBar != null)
            actionBar.hide();
    }

    public void show() {
        if( actionBar != null)
            actionBar.show();
    }
}
