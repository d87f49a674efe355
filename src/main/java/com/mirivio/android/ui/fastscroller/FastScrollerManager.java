package com.mirivio.android.ui.fastscroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Manages the FastScroller UI
 */
public class FastScrollerManager {
    private FastScroller mFastScroller;
    private RecyclerView mRecyclerView;

    /**
     * Either side can arrive first: the list is kept so a scroller set later gets it, and a
     * scroller already set is handed the list now.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // save the reference to the recyclerview
        mRecyclerView = recyclerView;

        // if the fastscroller is already setup, assign it the recyclerview
        if (mFastScroller != null) {
            mFastScroller.setRecyclerView(recyclerView);
        }
    }

    public void onDetachedFromRecyclerView() {
        // clear the reference to the recyclerview
        mRecyclerView = null;

        // if the fastscroller is already setup, clear its recyclerview reference
        if (mFastScroller != null) {
            mFastScroller.setRecyclerView(null);
        }
    }

    /**
     * Must be called after onAttachedToRecyclerView, because the scroller needs the list to start
     * its coachmark logic.
     */
    public void setFastScroller(FastScroller fastScroller, FastScroller.BubbleTextCreatorInterface bubbleTextCreator) {
        // if the Fastscroller is setup before the RecyclerView has been added, then throw an exception
        if (mRecyclerView == null) {
            throw new IllegalStateException("RecyclerView cannot be null. Setup FastScroller after the Adapter has been added to the RecyclerView.");
        }

        // keep the reference of the fastscroller
        mFastScroller = fastScroller;

        // assign recyclerview reference to fastscroller
        mFastScroller.setRecyclerView(mRecyclerView);
        mFastScroller.setBubbleTextCreator(bubbleTextCreator);
    }
}
