package com.mirivio.android.reading.common;

/**
 * Told about a scrubber's progress: set by code, dragged over, or chosen by the user.
 */
public interface ScrubberListener {
    void onProgressSet(Object value);

    void onProgressDragged(Object value);

    void onProgressSelected(Object value);
}
