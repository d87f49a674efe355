/*
 * Gathers objects pulled from sync events and passes them to a saver in one batch: collectEvent
 * maps each event through the filter, and saveSyncObjects hands over the whole list.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Func1;

import java.util.ArrayList;
import java.util.Collection;

class SyncEventCollectorAndSaver<K> {
    private final Func1<LibrarySyncEvent<?>, K> mEventFilter;

    private final Collection<K> mSyncObjects;
    private final Action1<Collection<K>> mSyncObjectsSaver;


    SyncEventCollectorAndSaver(Func1<LibrarySyncEvent<?>, K> eventFilter, Action1<Collection<K>> syncObjectsSaver) {
        mEventFilter = eventFilter;
        mSyncObjects = new ArrayList<>();
        mSyncObjectsSaver = syncObjectsSaver;
    }

    void collectEvent(LibrarySyncEvent<?> event) {
        K eventObject = mEventFilter.call(event);
        // A null filter result drops the event.
        if (eventObject != null) {
            mSyncObjects.add(eventObject);
        }
    }

    void saveSyncObjects() {
        // The list is not cleared, so a second call passes the same objects again.
        mSyncObjectsSaver.call(mSyncObjects);
    }
}
