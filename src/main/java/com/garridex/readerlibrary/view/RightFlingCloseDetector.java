/*
 * Turns touches on a view into close requests for a CloseDetectorListener. onTouch feeds each
 * event to a GestureDetector, which calls back into onFling and onSingleTapUp. A fast, long
 * horizontal fling toward the closing side closes with isSnappyClose true. A tap past the layout
 * offset closes with false.
 */
package com.garridex.readerlibrary.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.R;

public class RightFlingCloseDetector implements View.OnTouchListener, GestureDetector.OnGestureListener {
    private CloseDetectorListener mCloseObject;
    private GestureDetector mGestureDetector;
    private int mFlingVelocityThreshold;
    private int mFlingDistanceThreshold;
    private int mLayoutLeftOffset;

    /**
     * While true, onFling never closes; only setIgnoreNextFling changes it.
     */
    protected boolean mIgnoreNextFling;
    private final boolean mIsLeftToRight;

    public RightFlingCloseDetector(Context context, CloseDetectorListener closeObject, int leftMargin, boolean isLeftToRight) {
        mGestureDetector = new GestureDetector(context, this);
        mCloseObject = closeObject;
        mFlingDistanceThreshold = context.getResources().getDimensionPixelSize(R.dimen.arl__fling_distance_threshold);
        mFlingVelocityThreshold = context.getResources().getDimensionPixelSize(R.dimen.arl__fling_velocity_threshold);
        mIsLeftToRight = isLeftToRight;
        // Boundary in view coordinates that onSingleTapUp compares tap positions against.
        mLayoutLeftOffset = leftMargin;
    }

    public void setIgnoreNextFling(boolean ignoreNextFling) {
        this.mIgnoreNextFling = ignoreNextFling;
    }

    public void setLayoutLeftOffset(int leftMargin) {
        mLayoutLeftOffset = leftMargin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event );
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Closes on a horizontal fling to the right in left-to-right layouts, or to the left otherwise,
        // when it is long and fast enough
        float dx = e1.getRawX() - e2.getRawX();
        float absVelocityX = Math.abs(velocityX);
        // dx is negative for a rightward move, e.g. x=300 to x=500 gives -200, which counts only
        // in left-to-right layouts.
        if (!mIgnoreNextFling && absVelocityX > Math.abs(velocityY) && (dx < 0 ? mIsLeftToRight : !mIsLeftToRight)
                && Math.abs(dx) > mFlingDistanceThreshold && absVelocityX > mFlingVelocityThreshold) {
            this.close(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With an offset of 100, a tap at x=40 closes in a left-to-right layout, while a
        // right-to-left layout needs x above 100.
        if ((mIsLeftToRight && e.getX() < this.mLayoutLeftOffset) || (!mIsLeftToRight && e.getX() > this.mLayoutLeftOffset)) {
                this.close(false);
            return true;
        }
        return false;
    }

    private void close(boolean isSnappyClose) {
        // isSnappyClose is true for fling closes and false for tap closes.
        mCloseObject.onClose(isSnappyClose);
    }

    /**
     * These gestures never close and report themselves unconsumed.
     */
    @Override    public boolean onDown(MotionEvent e) { return false; }
    @Override    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    @Override    public void onLongPress(MotionEvent e) {}
    @Override    public void onShowPress(MotionEvent e) {}

    public interface CloseDetectorListener {
        void onClose(boolean isSnappyClose);
    }
}
