/*
 * Gson-mapped wrapper for one changed reading state in a library sync response, turned into a sync
 * event only when the nested state is present.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadingStateSyncEvent;

public class ChangedReadingState implements LibrarySyncObject {

    @SerializedName("ReadingState")
    ReadingState mReadingState;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        // A response without a ReadingState entry yields null rather than an event wrapping null.
        return (mReadingState != null) ? new ReadingStateSyncEvent(mReadingState) : null;
    }

}
