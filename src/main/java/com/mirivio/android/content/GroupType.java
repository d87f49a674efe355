/*
 * Defines the strategies for grouping library items into piles. Each constant computes a group key
 * per item, and group collects items with equal keys into one ContentPile created with the
 * caller's sort type. The author and series keys fall back to the content id, so items without
 * that data each get their own pile. The publisher key requires Magazine content.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum GroupType {

    BY_AUTHOR(SortType.BY_AUTHOR) {
        @Override
        public String getGroupKey(final ContentHolderInterface item) {
            Content content = item.getContent();
            // The content id is the default key. Non-books, and books with no author, each end up
            // alone in a pile.
            String key = content.getId();

            if ((content instanceof Book) && !TextUtils.isEmpty(content.getAuthor())) {
                key = content.getAuthor();
            }

            return key;
        }
    },

    BY_SERIES(SortType.BY_SERIES) {
        @Override
        public String getGroupKey(final ContentHolderInterface item) {
            Content content = item.getContent();
            String key = content.getId();

            if (content instanceof Book) {
                Book book = (Book) content;
                if (!TextUtils.isEmpty(book.getSeriesId())) {
                    // Trimmed so that series ids differing only by surrounding spaces share a
                    // pile.
                    key = book.getSeriesId().trim();
                }
            }

            return key;
        }
    },

    BY_PUBLISHER(SortType.BY_PUBLISHER) {
        @Override
        public String getGroupKey(final ContentHolderInterface item) {
            // Every item's content must be a Magazine, otherwise the cast throws
            // ClassCastException.
            return ((Magazine) item.getContent()).getPublicationName();
        }
    };

    private final SortType mSortType;

    GroupType(SortType sortType) {
        mSortType = sortType;
    }

    /**
     * Uses the constant's own SortType, not the sortType passed to group.
     */
    public <V extends ContentHolderInterface> int compare(V item1, V item2) {
        return mSortType.compare(item1, item2);
    }

    public Map<String, ContentPile> group(List<ContentHolderInterface> contents, SortType sortType) {
        Map<String, ContentPile> contentGroups = new HashMap<>();

        // Each holder must be a LibraryItem. A pile is created the first time a key appears, and
        // the magazine flag is taken from that first item. The result is a HashMap, so group order
        // is unspecified.
        for (ContentHolderInterface contentHolder : contents) {
            LibraryItem content = (LibraryItem) contentHolder;
            String key = getGroupKey(content);

            ContentPile contentPile = contentGroups.get(key);
            if (contentPile == null) {
                contentPile = ContentPile.createPile(sortType, (content.getContent().getType() == ContentType.Magazine));
                contentGroups.put(key, contentPile);
            }
            contentPile.addContent(content);
        }
        return contentGroups;
    }

    public abstract String getGroupKey(ContentHolderInterface holder);
}
