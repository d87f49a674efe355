package com.mirivio.android.content;

import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.util.Collection;

/**
 * Represents a collection as a list item.
 */
public class CollectionListItem implements ListItem {

    /**
     * Pseudo-item for creating a new collection. Its content ids are null, so calling contains on
     * it throws NullPointerException.
     */
    public static CollectionListItem createAddToCollectionItem() {
        return new CollectionListItem(Application.getContext().getString(R.string.add_to_a_new_collection), "CREATE_NEW_COLLECTION_ID", null);
    }

    private final String collectionTitle;
    private final String collectionId;
    /**
     * The collection passed to the constructor is kept as is, not copied.
     */
    private final Collection contentIds;

    public CollectionListItem(String title, String collectionId, Collection contentIds) {
        this.collectionTitle = title;
        this.collectionId = collectionId;
        this.contentIds = contentIds;
    }

    /**
     * Membership follows the given collection's contains rule.
     */
    public boolean contains(String id) {
        return contentIds.contains(id);
    }

    /**
     * Returns the title of the list item.
     *
     * @return The title of the list item.
     */
    public String getTitle() {
        return collectionTitle;
    }

    @Override
    public String getId() {
        return collectionId;
    }

    /**
     * Returns the parent id of the item.
     *
     * @return Always null; a collection has no parent.
     */
    @Override
    public String getParentId() {
        return null;
    }
}
