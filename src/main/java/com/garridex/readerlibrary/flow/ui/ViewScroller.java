package com.garridex.readerlibrary.flow.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

/**
 * Holds the current scroll state and provides methods to manipulate it.
 */
public class ViewScroller extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * Receives events as the scrolling position changes.
     */
    public interface OnScrollListener {

        /**
         * Notifies the listener that the content begins to scroll.
         */
        void onStartScroll();

        /**
         * Notifies the listener that the content was scrolled.
         *
         * @param offset
         *            the new content offset as point
         * @param deltaOffsetX
         *            the change in the horizontal offset since the last notification
         * @param deltaOffsetY
         *            the change in the vertical offset since the last notification
         * @param flinging
         *            <code>true</code> if a fling is ongoing
         */
        void onScroll(Point offset, int deltaOffsetX, int deltaOffsetY, boolean flinging);

        /**
         * Notifies the listener that a fling is started.
         */
        void onStartFling();

        /**
         * Notifies the listener that a fling is finished.
         */
        void onEndFling();

        /**
         * Notifies the listener that a scroll is finished.
         *
         * @param flinging
         *            <code>true</code> if a fling was triggered previously
         */
        void onEndScroll(boolean flinging);
    }

    private OnScrollListener mOnScrollListener;
    private OverScroller mScroller;
    /**
     * Largest offset per axis, never negative: content 1000 and view 400 give 600; content smaller
     * than the view gives 0.
     */
    private Point mMax;
    private Point mViewSize;
    private Point mContentSize;
    private Point mCurrentOffset;
    private Point mOldOffset;
    private boolean mIsScrolling;
    private boolean mIsFlinging;

    public ViewScroller(Context context) {
        mScroller = new OverScroller(context);
        mMax = new Point();
        mViewSize = new Point();
        mContentSize = new Point();
        mCurrentOffset = new Point();
        mOldOffset = new Point();
    }

    /**
     * Sets the size of both the view and the content.
     * <p>
     * The maximal scroll offset is adjusted accordingly.
     */
    public void setRange(Point viewSize, Point contentSize) {
        mViewSize.set(viewSize.x, viewSize.y);
        mContentSize.set(contentSize.x, contentSize.y);

        mMax.x = Math.max(mContentSize.x - mViewSize.x, 0);
        mMax.y = Math.max(mContentSize.y - mViewSize.y, 0);

        // Clip the current offset to the new bounds if necessary.
        final Point offset = new Point(mCurrentOffset);
        clipToBounds(offset);
        update(offset.x, offset.y);
    }

    private void clipToBounds(Point offset) {
        // Keeps each axis within 0 to mMax inclusive.
        offset.x = Math.max(Math.min(offset.x, mMax.x), 0);
        offset.y = Math.max(Math.min(offset.y, mMax.y), 0);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // A touch down stops any running fling; returning false leaves the event to other
        // handlers.
        cancelFling();
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reached on every ACTION_UP, even without a scroll, and reports whether a fling was
        // started.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mIsScrolling = false;
            dispatchEndScroll();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // onStartScroll is dispatched on every move event until scrolling is accepted.
        if (!mIsScrolling) {
            dispatchOnStartScroll();
            // This is the initial scroll move event, check if the movement was made primarily on an axis of movement.
            final int dominantAxis = (int)(Math.abs(distanceY) - Math.abs(distanceX));
            // The gesture is accepted only along the one scrollable axis; horizontal-only content
            // rejects a mostly vertical drag.
            if (mMax.x == 0) {
                mIsScrolling = dominantAxis > 0;
            } else if (mMax.y == 0) {
                mIsScrolling = dominantAxis < 0;
            }
        }
        // A move that hits a bound ends scrolling; the next move repeats the axis check.
        mIsScrolling = mIsScrolling && updateBy(Math.round(distanceX), Math.round(distanceY));
        return mIsScrolling;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mIsScrolling) {
            mIsFlinging = true;
            // Velocity is negated because content offset moves opposite to the finger; the fling
            // stays within 0 to mMax.
            mScroller.fling(mCurrentOffset.x, mCurrentOffset.y, (int)-velocityX, (int)-velocityY, 0, mMax.x, 0, mMax.y);
            dispatchStartFling();
        }
        return mIsScrolling;
    }

    /**
     * Updates the current content offset.
     *
     * @param x
     *            the new horizontal offset
     * @param y
     *            the new vertical offset
     * @return <code>true</code>, if the offset has changed
     */
    protected boolean update(int x, int y) {
        // The two Points are swapped instead of allocated, so the offset handed to onScroll is
        // overwritten by the next update and must not be kept.
        final Point swap = mOldOffset;
        mOldOffset = mCurrentOffset;
        mCurrentOffset = swap;

        mCurrentOffset.set(x, y);
        clipToBounds(mCurrentOffset);

        final boolean hasMoved = !mOldOffset.equals(mCurrentOffset);
        if (hasMoved) {
            dispatchOnScroll(mCurrentOffset, mOldOffset);
        }
        return hasMoved;
    }

    /**
     * Moves the current content offset by the specified deltas.
     *
     * @return <code>true</code>, if the offset has changed
     */
    protected boolean updateBy(int deltaX, int deltaY) {
        final Point tmp = mOldOffset;
        mOldOffset = mCurrentOffset;
        mCurrentOffset = tmp;

        mCurrentOffset.x = mOldOffset.x + deltaX;
        mCurrentOffset.y = mOldOffset.y + deltaY;
        clipToBounds(mCurrentOffset);

        final boolean hasMoved = !mOldOffset.equals(mCurrentOffset);
        if (hasMoved) {
            dispatchOnScroll(mCurrentOffset, mOldOffset);
        }
        return hasMoved;
    }

    protected void dispatchOnStartScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onStartScroll();
        }
    }

    protected void dispatchOnScroll(Point currentOffset, Point oldOffset) {
        final int deltaOffsetX = currentOffset.x - oldOffset.x;
        final int deltaOffsetY = currentOffset.y - oldOffset.y;
        if (mOnScrollListener != null) {
            // The flinging flag reflects the OverScroller state, not mIsFlinging.
            mOnScrollListener.onScroll(currentOffset, deltaOffsetX, deltaOffsetY, !mScroller.isFinished());
        }
    }

    protected void dispatchStartFling() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onStartFling();
        }
    }

    protected void dispatchEndFling() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onEndFling();
        }
    }

    protected void dispatchEndScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onEndScroll(mIsFlinging);
        }
    }

    /**
     * Sets the listener that will receive events as the scroller position changes.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public int getCurrentX() {
        return mCurrentOffset.x;
    }

    public int getCurrentY() {
        return mCurrentOffset.y;
    }

    public boolean isXVisible() {
        return mMax.x > 0;
    }

    public boolean isYVisible() {
        return mMax.y > 0;
    }

    public int getViewWidth() {
        return mViewSize.x;
    }

    public int getViewHeight() {
        return mViewSize.y;
    }

    public int getContentWidth() {
        return mContentSize.x;
    }

    public int getContentHeight() {
        return mContentSize.y;
    }

    /**
     * Updates the fling, if the fling is active.
     */
    public boolean updateFling() {
        // Call once per frame; returns true while the scroller runs, and onEndFling is dispatched
        // once after it stops.
        if (mScroller.computeScrollOffset()) {
            update(mScroller.getCurrX(), mScroller.getCurrY());
            return true;
        } else if (mIsFlinging) {
            mIsFlinging = false;
            dispatchEndFling();
        }
        return false;
    }

    /**
     * Scrolls back to the top position.
     */
    public void scrollToTop() {
        // Reuses the fling flag so updateFling animates the move to 0,0 and reports onEndFling.
        mIsFlinging = true;
        mScroller.startScroll(mCurrentOffset.x, mCurrentOffset.y, -mCurrentOffset.x, -mCurrentOffset.y);
        dispatchStartFling();
    }

    /**
     * Terminates the fling if any.
     */
    public void cancelFling() {
        // mIsFlinging stays set, so the next updateFling still dispatches onEndFling.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
    }

}
