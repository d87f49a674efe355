/*
 * Location for a fixed-layout book treated as one chapter, deriving start, end and overall
 * progress from the current page number and page count supplied by subclasses.
 */
package com.mirivio.android.reading.fixedlayout;

import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;

public abstract class AbstractFLEPubLocationDelegate implements CurrentChapterLocationDelegate {

    @Override
    public int getChapterCount() {
        return 1;
    }

    @Override
    public int getChapterNumber() {
        return 0;
    }

    @Override
    public double getCurrentPageStartPercentage() {
        return (double)getCurrentPageNumber()/ (double)getPageCount();
    }

    @Override
    public double getCurrentPageEndPercentage() {
        return (double)(getCurrentPageNumber()+1)/ (double)getPageCount();
    }

    @Override
    public double getProgress() {
        // Zero-based page over last index: page 4 of 5 gives 4/4 = 1.0, while the start and end
        // percentages give 0.8 and 1.0.
        if (getPageCount() == 1) {
            return getCurrentPageEndPercentage();
        }
        return (((double) getCurrentPageNumber()) / (double)(getPageCount()-1.0));
    }

    @Override
    public double getBookProgress() {
        return Math.min(Math.max(getProgress(), 0D), 1D);
    }
}
