/*
 * ViewPager that takes every touch for itself and turns gestures into page turns on the attached
 * ComicsViewer. A fling recognized by the gesture detector turns the page at once. Otherwise, a
 * one-finger drag moves the pager through ViewPager's fake-drag API, and on release the page turns
 * only if the drag exceeded half the screen width. Left and right map to forward or back by the
 * book's page progression. Gestures do nothing until setComicsViewer has been called.
 */
package com.mirivio.android.reading.comics;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.reading.FlingResult;

public class ComicsViewPager extends ViewPager {
    private final GestureDetector gestureDetector;
    /**
     * X position of the previous touch event, used to compute each move's increment.
     */
    private float lastX;
    /**
     * Total horizontal travel since ACTION_DOWN; negative means the finger moved left.
     */
    private float deltaX;
    private final DisplayMetrics metrics = getResources().getDisplayMetrics();
    private ComicsViewer comicsViewer;
    private EPubInfo.PageProgression pageProgression;

    private int markedPage;

    public ComicsViewPager(Context context) {
        this(context, null);
    }

    public ComicsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ComicsViewPagerGestureListener());
    }

    public void setComicsViewer(ComicsViewer viewer) {
        this.comicsViewer = viewer;
        pageProgression = viewer.getPageProgression();
    }

    public void markCurrentPage() {
        int imageWidth = getWidth();
        // Example: width 1000, margin 20, scrollX 2040 gives 2040 / 1020 = 2, so page 2. Before
        // layout, when the width is 0, the page is treated as 0.
        markedPage = (imageWidth == 0) ? 0 : Math.round((float) getScrollX() / (imageWidth + getPageMargin()));
    }

    public int getScrollOffsetForMarkedPage() {
        // Example: with page 2 marked, width 1000 and margin 20, scrollX 2100 gives 2100 − 40 −
        // 2000 = 60 pixels past that page's start.
        return getScrollX() - (getPageMargin() * markedPage) - (getWidth() * markedPage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A fling recognized by the detector ends any fake drag and skips the drag handling below.
        if (this.gestureDetector.onTouchEvent(event)) {
            if (isFakeDragging()) {
                try {
                    endFakeDrag();
                } catch (Exception e) {
                    Log.w("ComicsViewPager", "Could not call endFakeDrag() on ViewPager", e);
                }
            }
            return true;
        }

        // With 2 or more fingers, end any drag in progress and consume the event
        if (event.getPointerCount() > 1) {
            if (isFakeDragging()) {
                try {
                    endFakeDrag();
                } catch (Exception e) {
                    Log.w("ComicsViewPager", "Could not call endFakeDrag() on ViewPager", e);
                }
            }
            return true;
        }

        switch(event.getAction()){
            // A failed beginFakeDrag is only logged, so the later steps check isFakeDragging
            // before dragging or ending.
            case MotionEvent.ACTION_DOWN:
                try {
                    beginFakeDrag();
                } catch (Exception e) {
                    Log.w("ComicsViewPager", "Could not call beginFakeDrag() on ViewPager", e);
                }
                lastX = event.getX();
                deltaX = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                // fakeDragBy takes the increment since the last event, while deltaX keeps the
                // running total for the release decision.
                float Xdiff = eventX - lastX;
                lastX = eventX;
                deltaX += Xdiff;
                if (isFakeDragging()) {
                    try {
                        fakeDragBy(Xdiff);
                    } catch (Exception e) {
                        Log.w("ComicsViewPager", "Could not call fakeDragBy() on ViewPager", e);
                    }
                }
                return true;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // We only want to trigger a page change if the user has dragged more than half a screen width - otherwise we bounce back
                if (Math.abs(deltaX) > metrics.widthPixels / 2) {
                    // Example: on a screen 1080 pixels wide, a drag of −600 exceeds 540 and turns
                    // right. A drag of −400 only snaps back.
                    if (deltaX < 0) {
                        this.goRight();
                    } else {
                        this.goLeft();
                    }
                }

                // Do an animated snap no matter what we've decided to do
                if (isFakeDragging()) {
                    try {
                        endFakeDrag();
                    } catch (Exception e) {
                        Log.w("ComicsViewPager", "Could not call endFakeDrag() on ViewPager", e);
                    }
                }
                return true;
            }
        }
        // Reached only for actions not matched above; the event is still consumed.
        Log.d("comic", "event.getAction: " + event.getAction());
        return true;
    }

    /**
     * A rightward gesture advances in right-to-left books and goes back in every other
     * progression.
     */
    private void goLeft() {
        if (comicsViewer == null) {
            return;
        }

        if (pageProgression == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
            comicsViewer.goForward(true /*animated*/, false);
        } else {
            comicsViewer.goBack(true /*animated*/, false);
        }
    }

    /**
     * A leftward gesture advances only in left-to-right books; any other progression goes back.
     */
    private void goRight() {
        if (comicsViewer == null) {
            return;
        }

        if (pageProgression == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
            comicsViewer.goForward(true /*animated*/, false);
        } else {
            comicsViewer.goBack(true /*animated*/, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event keeps child views from getting touches, so all input goes
        // through onTouchEvent.
        return true;
    }

    class ComicsViewPagerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if (comicsViewer == null) {
                return false;
            } else {
                // FlingResult judges the direction from the display metrics, the two events and
                // the horizontal velocity. An invalid fling returns false, so onTouchEvent falls
                // through to drag handling.
                FlingResult flingResult = FlingResult.interpretFlingResultForReading(metrics, e1, e2, velocityX);
                if (flingResult.isValid()) {
                    // A left-to-right fling is treated like a rightward drag, hence goLeft.
                    if (flingResult == FlingResult.leftToRight) {
                        goLeft();
                    } else if (flingResult == FlingResult.rightToLeft) {
                        goRight();
                    }
                    return true;
                }

                return false;
            }
        }
    }
}
