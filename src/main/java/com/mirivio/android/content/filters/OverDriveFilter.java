/*
 * Keeps only LibraryItem instances whose isBorrowed() is true; any other item type is rejected
 * before the cast.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;

class OverDriveFilter implements ContentHolderFilter {

    @Override
    public boolean filter(ContentHolderInterface item) {
        return item instanceof LibraryItem && ((LibraryItem) item).isBorrowed();
    }
}
