/*
 * Sync event whose object is the tagGuid of a deleted tag.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

public class DeletedTagEvent extends LibrarySyncEvent<String> {
    public DeletedTagEvent(String tagGuid) {
        super(tagGuid);
    }
}
