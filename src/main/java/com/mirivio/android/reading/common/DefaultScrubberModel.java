/*
 * Holds scrubber state: the current page reference, a back reference to return to, and a reversed
 * flag fixed at construction unless changed later. The maximum position is read live from the
 * location delegate.
 */
package com.mirivio.android.reading.common;

public class DefaultScrubberModel implements ScrubberModel {
    private PageReference backPageReference;
    private PageReference currentPageReference;
    private CurrentChapterLocationDelegate locationDelegate;
    private boolean isReversed;

    public DefaultScrubberModel(CurrentChapterLocationDelegate delegate, boolean isReversed) {
        this.locationDelegate = delegate;
        setReversed(isReversed);
    }

    @Override
    public PageReference getMaxPosition() {
        // This is rebuilt from the delegate on every call with pageCount-1, pageCount and
        // chapterCount-1. With 10 pages and 5 chapters the arguments are (9, 10, 4).
        return new PageReference(locationDelegate.getPageCount() - 1, locationDelegate.getPageCount(), locationDelegate.getChapterCount() - 1);
    }

    @Override
    public boolean isPositionChanged() {
        // True only after a back reference has been set and it differs from the current reference
        // by PageReference.equals.
        return !currentPageReference.equals(backPageReference) && backPageReference != null;
    }

    @Override
    public void setCurrentPageReference(PageReference currentPageReference) {
        this.currentPageReference = currentPageReference;
    }

    @Override
    public PageReference getBackPageReference() {
        return backPageReference;
    }

    @Override
    public void setBackPageReference(PageReference backPageReference) {
        this.backPageReference = backPageReference;
    }

    @Override
    public PageReference getCurrentPageReference() {
        return currentPageReference;
    }

    @Override
    public boolean isReversed() {
        return isReversed;
    }

    public void setReversed(boolean reversed) {
        isReversed = reversed;
    }

}
