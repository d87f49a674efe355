/*
 * Answers chapter-location queries in terms of spreads: each spread counts as one page, and the
 * whole book is reported as a single chapter numbered -1.
 */
package com.mirivio.android.reading.fixedlayout;

import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;

public class FLEPubLocationDelegate implements CurrentChapterLocationDelegate {

    private final AbstractFLEPubViewer viewer;

    FLEPubLocationDelegate(final AbstractFLEPubViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * For example, spread 3 of 10 starts at 0.3, and the end percentage below gives 0.4.
     */
    @Override
    public double getCurrentPageStartPercentage() {
        return ((double) getCurrentPageNumber()) / ((double) getPageCount());
    }

    @Override
    public double getCurrentPageEndPercentage() {
        return ((double) (getCurrentPageNumber() + 1)) / ((double) (getPageCount()));
    }

    /**
     * For example, spread 3 of 10 gives 3/9, about 0.333, and the last spread gives 1.0. A single
     * spread returns 1.0 directly instead of dividing by zero.
     */
    @Override
    public double getProgress() {
        if (getPageCount() == 1) {
            return 1.0;
        }
        return ((double) getCurrentPageNumber()) / (getPageCount() - 1.0);
    }

    /**
     * Keeps the result within 0 to 1 even if the current spread number falls outside the counted
     * range.
     */
    @Override
    public double getBookProgress() {
        return Math.min(Math.max(getProgress(), 0), 1);
    }

    @Override
    public int getPageCount() {
        return viewer.getSpreadCount();
    }

    @Override
    public int getCurrentPageNumber() {
        return viewer.getCurrentSpreadNumber();
    }

    @Override
    public int getChapterCount() {
        return 1;
    }

    @Override
    public int getChapterNumber() {
        return -1;
    }

}
