/*
 * Immutable pairing of a library item with one related item's id and image id, plus the
 * isRelatedReading flag, all fixed at construction.
 */
package com.mirivio.android.widget;

import com.mirivio.android.content.library.item.LibraryItem;

class LibraryAndRelatedItem {
    final LibraryItem content;
    final String relatedId;
    final String relatedImageId;
    final boolean isRelatedReading;

    LibraryAndRelatedItem(final LibraryItem content, final String relatedId, final String relatedImageId, final boolean isRelatedReading) {
        this.content = content;
        this.relatedId = relatedId;
        this.relatedImageId = relatedImageId;
        this.isRelatedReading = isRelatedReading;
    }
}
