/*
 * Sync event carrying a reading state update.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;

public class ReadingStateSyncEvent extends LibrarySyncEvent<ReadingState> implements
        ReadingStateHoldingEvent {
    public ReadingStateSyncEvent(ReadingState readingState) {
        super(readingState);
    }

    @Override
    public TypedReadingState getReadingState() {
        // No content type is known here, so the typed state is built with a null type.
        return new TypedReadingState(get(), null);
    }
}
