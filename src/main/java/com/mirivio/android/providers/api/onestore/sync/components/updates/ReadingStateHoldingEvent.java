package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;

/**
 * A library sync event that carries a reading state.
 */
public interface ReadingStateHoldingEvent {
    TypedReadingState getReadingState();
}
