/*
 * Supplies a do-nothing ContextMenuDelegate that holds the activity for subclasses: long clicks
 * and menu item clicks report unhandled, dialog creation returns null and dialog preparation does
 * nothing.
 */
package com.mirivio.android;

import android.app.Dialog;
import android.view.View;

import com.mirivio.android.dialog.context.TabPageContextItem;
import com.mirivio.android.screens.KoboActivity;

/**
 * Passthrough implementation of {@link ContextMenuDelegate}
 */
public class BaseContextMenuDelegate implements ContextMenuDelegate
{
    /**
     * Set once by the constructor and readable by subclasses.
     */
    protected KoboActivity activity;

    public BaseContextMenuDelegate(KoboActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public void onPrepareDialog(int id, Dialog d) {}

    @Override
    public Dialog onCreateDialog(int id) {
        return null;
    }

    @Override
    public boolean handleContextMenuItemClick(TabPageContextItem menuItem, String mOpenItemPath)
    {
        return false;
    }
}
