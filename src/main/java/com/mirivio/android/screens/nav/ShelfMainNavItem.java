/*
 * Represents one library shelf in the navigation list and carries the shelf id that a click hands
 * to the library fragment.
 */
package com.mirivio.android.screens.nav;

import android.content.Context;

import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.screens.MainNavFragment;

public class ShelfMainNavItem extends MainNavItem {

    private String shelfId;

    /**
     * Custom shelves sort by their locally stored order and can be dragged; every other shelf type
     * takes a fixed order from its type and cannot be reordered. shelf must be non-null.
     */
    public static ShelfMainNavItem createShelfItem(Shelf shelf) {
        ShelfMainNavItem item = new ShelfMainNavItem(shelf.getId(), shelf.getName());
        if (shelf.getType() == LibraryListType.CUSTOM) {
            item.listSortOrder = shelf.getTagInfo().mLocalSortOrder;
            item.canBeReordered = true;
        } else {
            item.listSortOrder = shelf.getType().getNavOrder();
        }
        return item;
    }
    ShelfMainNavItem(String shelfId, String shelfName) {
        super(MainNavType.LIBRARY.toString(), shelfName, MainNavType.LIBRARY);
        this.shelfId = shelfId;
    }

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String id) {
        this.shelfId = id;
    }

    @Override
    public boolean handleItemClick(Context context, MainNavFragment targetFragment) {
        // setup the shelf object
        if (targetFragment != null) {
            // Assumes the target is a ShelfFragment; any other fragment type throws
            // ClassCastException here.
            ShelfFragment libraryFragment = (ShelfFragment) targetFragment;
            libraryFragment.setShelf(shelfId, true);
        }
        return false;
    }
}
