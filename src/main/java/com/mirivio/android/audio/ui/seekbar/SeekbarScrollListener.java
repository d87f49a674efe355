package com.mirivio.android.audio.ui.seekbar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of SeekbarView's tick strip: it sums the horizontal scroll into the strip's
 * position, reports every step to the handler, and tells a user drag (from DRAGGING until the
 * strip is IDLE again) apart from scrolls made by code.
 */
class SeekbarScrollListener extends RecyclerView.OnScrollListener {
    private final SeekbarScrollHandler mHandler;
    private int mScrollPosition;
    private boolean mUserScrolling;

    SeekbarScrollListener(SeekbarScrollHandler handler) {
        mHandler = handler;
    }

    boolean isUserScrolling() {
        return mUserScrolling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !mUserScrolling) {
            mUserScrolling = true;
            mHandler.onUserScrollStarted(mScrollPosition);
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && mUserScrolling) {
            mUserScrolling = false;
            mHandler.onUserScrollStopped(mScrollPosition);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mScrollPosition += dx;
        mHandler.onScroll(dx, mScrollPosition);
        if (mUserScrolling) {
            mHandler.onUserScrolled(mScrollPosition);
        }
    }
}
