package com.mirivio.android;

import android.app.Dialog;
import android.view.View;

import com.mirivio.android.dialog.context.TabPageContextItem;

/**
 * Interface for handling long click and item selection of context menus.
 */
public interface ContextMenuDelegate
{
   /**
    * Create a Dialog with the context menu.
    */
   Dialog onCreateDialog(int id);

   /**
    * Called with the same id passed to onCreateDialog, each time that dialog is about to be shown.
    */
   void onPrepareDialog(int id, Dialog d);
   boolean onLongClick(View v);
   boolean handleContextMenuItemClick(TabPageContextItem menuItem, String selectedItemPath);
}
