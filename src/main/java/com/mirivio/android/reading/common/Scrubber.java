package com.mirivio.android.reading.common;

/**
 * A control that shows and moves the reading position.
 */
public interface Scrubber {
    /** Shows the given page as the current position. */
    void setToPage(PageReference pageReference);
}
