/*
 * Keeps any item whose content reports itself as sideloaded, without checking for LibraryItem.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;

class SideloadedFilter implements ContentHolderFilter {
    @Override
    public boolean filter(ContentHolderInterface item) {
        return item.getContent().isSideloaded();
    }
}
