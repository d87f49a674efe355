/*
 * Defines the contract for showing a context menu of titles and reporting back the chosen title
 * and its position.
 */
package com.garridex.readerlibrary.flow.ui;

public abstract class AbstractContextMenuFactory {
    public interface OnItemSelectedListener {
        public void onItemSelected(String title, int position);
    }

    public abstract void showContextMenu(OnItemSelectedListener listener, String connectionUri, String... menuItemTitles);
}
