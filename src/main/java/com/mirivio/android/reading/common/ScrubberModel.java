package com.mirivio.android.reading.common;

/**
 * The positions a scrubber works with: where it is, where scrubbing began, and the last page.
 */
public interface ScrubberModel {
    PageReference getMaxPosition();

    PageReference getCurrentPageReference();

    void setCurrentPageReference(PageReference currentPageReference);

    PageReference getBackPageReference();

    void setBackPageReference(PageReference backPageReference);

    /** True when the current page differs from the page scrubbing began on. */
    boolean isPositionChanged();

    /** True for right-to-left page progression. */
    boolean isReversed();
}
