/*
 * Library sync change for a deleted tag: Gson fills the "Tag" field, and getSyncEvent reduces it
 * to a DeletedTagEvent that carries only the tag's internal id.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag.deleted;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeletedTagEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public class DeletedTag implements LibrarySyncObject {

    @SerializedName("Tag")
    Tag mTag;

    public DeletedTag() {
    }

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        // Only the internal id is passed on, and a response without a tag yields null instead of
        // an event.
        return mTag != null ? new DeletedTagEvent(mTag.getInternalId()) : null;
    }
}
