package com.mirivio.android.content;

import com.mirivio.android.content.library.item.LibraryItem;

/**
 * Holds static helpers only; it is never instantiated.
 */
public abstract class ContentHolderHelper {
    /**
     * Returns true if the Content in this item is a preview. Holders which aren't a LibraryItem
     * are never treated as previews.
     * @param ch Object to check for preview.
     * @return True if the content is a preview; false otherwise.
     */
    public static boolean isPreview(ContentHolderInterface ch) {
        if(ch instanceof LibraryItem) {
            return((LibraryItem)ch).isPreview();
        }
        return false;
    }
}
