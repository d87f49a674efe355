/*
 * Pair of content id collections reporting what a sync added and removed; the references passed in
 * are stored and returned as given, with no copy or null check.
 */
package com.mirivio.android.providers.api.onestore.sync;

import java.util.Collection;

public final class ContentsSynced {
    private final Collection<String> mContentIdsAdded;
    private final Collection<String> mContentIdsRemoved;

    public ContentsSynced(Collection<String> added, Collection<String> removed) {
        mContentIdsAdded = added;
        mContentIdsRemoved = removed;
    }

    public Collection<String> getContentIdsAdded() {
        return mContentIdsAdded;
    }

    public Collection<String> getContentIdsRemoved() {
        return mContentIdsRemoved;
    }
}
