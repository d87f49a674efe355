package com.mirivio.android.reading.common;

/**
 * Told when a scrubber is shown or hidden.
 */
public interface ScrubberDelegate {
    void onScrubberActivated(Scrubber scrubber);

    void onScrubberDeactivated(Scrubber scrubber);
}
