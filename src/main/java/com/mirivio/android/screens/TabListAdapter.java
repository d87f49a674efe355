package com.mirivio.android.screens;

/**
 * For displaying both tabs and books together in a list
 *
 */
public abstract class TabListAdapter  extends BaseContentListAdapter {

    protected enum ItemType {
        Tab, Book
    }

    /**
     * Passes no activity to the base adapter.
     */
    protected TabListAdapter() {
        super(null);
    }

}
