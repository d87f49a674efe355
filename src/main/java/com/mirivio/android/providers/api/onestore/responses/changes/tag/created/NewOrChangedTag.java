/*
 * Library sync change for a created or updated tag: Gson fills it from the "Tag" field, and it
 * turns into an event when asked.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag.created;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewOrChangedTagEvent;

public class NewOrChangedTag implements LibrarySyncObject {

    @SerializedName("Tag")
    Tag mTag;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        // Null when the response held no tag, so the caller gets no event to apply.
        return mTag != null ? new NewOrChangedTagEvent(mTag) : null;
    }
}
