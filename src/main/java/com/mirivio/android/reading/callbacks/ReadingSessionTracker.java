/*
 * Counts page turns and reports reading-progress milestones of 25, 50, 75 and 90 percent to both
 * analytics services as pages load. The first load decides which milestones are still owed from
 * where the book opens, so milestones already passed are never reported. Each later load reports
 * at most one milestone and clears it together with every lower one. Callers read the turn count
 * and last-turn time through the getters and clear them with reset.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class ReadingSessionTracker implements ContentViewerLifecycleDispatcher.OnPageTurnListener {

    /**
     * True until the first onPageLoaded call, which sets the milestone flags.
     */
    private boolean mFirstRun = true;
    private boolean mProgress90Required;
    private boolean mProgress75Required;
    private boolean mProgress50Required;
    private boolean mProgress25Required;
    /**
     * -1 means no turn since creation or since the last reset.
     */
    private long mLastPageTurnTime = -1;
    private int mPageTurns;

    @Override
    public void onPageLoaded(final AbstractContentViewer viewer) {

        Analytics analytics = Application.getAppComponent().analytics();
        GA4Analytics ga4Analytics = Application.getAppComponent().ga4analytics();
        LibraryItem libraryItem = viewer.getDataManager().getLibraryItem();
        // Multiplied by 100 so it compares directly with the percent thresholds below.
        double currentPctProgress = viewer.getCurrentChapterLocationDelegate().getBookProgress()*100;


        // Example: opening at 60% sets only the 75 and 90 flags, so 25 and 50 are never sent. The
        // comparisons are strict, so opening at exactly 50% still leaves 50 owed.
        if (mFirstRun){
            mFirstRun = false;
            // If we open a book somewhere in the middle then don't send a notification
            if (currentPctProgress > 90){
                mProgress90Required = false;
                mProgress75Required = false;
                mProgress50Required = false;
                mProgress25Required = false;
            } else if (currentPctProgress > 75){
                mProgress90Required = true;
            } else if (currentPctProgress > 50){
                mProgress90Required = true;
                mProgress75Required = true;
            } else if (currentPctProgress > 25){
                mProgress90Required = true;
                mProgress75Required = true;
                mProgress50Required = true;
            } else {
                mProgress90Required = true;
                mProgress75Required = true;
                mProgress50Required = true;
                mProgress25Required = true;
            }
        }

        // The highest crossed milestone wins. Jumping from 20% to 80% reports only 75 and clears
        // 50 and 25 without sending them.
        if (mProgress90Required && currentPctProgress > 90){
            mProgress90Required = false;
            mProgress75Required = false;
            mProgress50Required = false;
            mProgress25Required = false;
            analytics.trackReadingProgress(libraryItem, 90);
            ga4Analytics.trackReadingProgressEvent(libraryItem, 90);
        } else if (mProgress75Required && currentPctProgress > 75){
            mProgress75Required = false;
            mProgress50Required = false;
            mProgress25Required = false;
            analytics.trackReadingProgress(libraryItem, 75);
            ga4Analytics.trackReadingProgressEvent(libraryItem, 75);
        } else if (mProgress50Required && currentPctProgress > 50){
            mProgress50Required = false;
            mProgress25Required = false;
            analytics.trackReadingProgress(libraryItem, 50);
            ga4Analytics.trackReadingProgressEvent(libraryItem, 50);
        } else if (mProgress25Required && currentPctProgress > 25){
            mProgress25Required = false;
            analytics.trackReadingProgress(libraryItem, 25);
            ga4Analytics.trackReadingProgressEvent(libraryItem, 25);

        }
    }

    @Override
    public void onGoForward(AbstractContentViewer viewer) {
        // Backward turns count the same as forward ones and also update the last-turn time.
        mPageTurns += 1;
        mLastPageTurnTime = System.currentTimeMillis();
    }

    @Override
    public void onGoBackward(AbstractContentViewer viewer) {
        mPageTurns += 1;
        mLastPageTurnTime = System.currentTimeMillis();
    }


    public int getPageTurns() {
        return mPageTurns;
    }

    /**
     * Leaves the milestone flags and mFirstRun alone, so progress reporting carries on across
     * resets.
     */
    public void reset(){
        mPageTurns = 0;
        mLastPageTurnTime = -1;
    }

    public long getLastPageTurnTime(){
        return mLastPageTurnTime;
    }
}
