/*
 * Gson request body that sends a collection of tag items under Items, holding the caller's
 * collection reference as given.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public final class TagItemsRequest {

    @SerializedName("Items")
    Collection<TagItem> mItems;

    public TagItemsRequest(Collection<TagItem> items) {
        this.mItems = items;
    }
}
