/*
 * Sync event whose object is a tag that was added or changed.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;

public class NewOrChangedTagEvent extends LibrarySyncEvent<Tag> {
    public NewOrChangedTagEvent(Tag tag) {
        super(tag);
    }
}
