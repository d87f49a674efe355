/*
 * Watches the touch stream with a standard gesture detector and a scale detector, and exposes
 * flags saying what the current gesture became. Every MotionEvent must be passed to observe. Each
 * down clears the flags and stores the down's times, position and meta state, so a caller can
 * synthesize a copy of it once per gesture through createEventFromLastDown. Scale begin sets the
 * scale flag, and scale end clears all flags. Fling and scroll set their own flags. isFlingGesture
 * is consumed on read, while the scale and scroll flags stay set until the next down or reset.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Provides interface for detecting events requiring custom handling inside FLEpub. Scaling and fling events.
 * For postponed events currently supports only down event
 */
public class GestureObserver {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector defaultDetector;

    private boolean isFlingGesture;
    private boolean isScaleGesture;
    private boolean scrollingInProgress;

    private long downTime;
    private long downEventTime;
    private float downX;
    private float downY;
    private int downMetaState;
    private boolean downStateTaken;

    public GestureObserver(final Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener(){
            @Override
            public boolean onScaleBegin(final ScaleGestureDetector detector) {
                isScaleGesture = true;
                // Returning true lets the scale detector keep tracking the pinch so onScaleEnd is
                // delivered.
                return true;
            }

            @Override
            public void onScaleEnd(final ScaleGestureDetector detector) {
                reset();
            }
        });
        defaultDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {

                isFlingGesture = true;
                return true;
            }

            @Override
            public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
                scrollingInProgress = true;
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                reset();
                downTime = e.getDownTime();
                downEventTime = e.getEventTime();
                downX = e.getX();
                downY = e.getY();
                downMetaState = e.getMetaState();
                // A new down re-arms createEventFromLastDown for this gesture.
                downStateTaken = false;
                return false;
            }
        });
    }

    public MotionEvent createEventFromLastDown(int action) {
        // Only the first call after a down gets an event. A second call in the same gesture
        // returns null until the next down.
        if (downStateTaken) {
            return null;
        }
        downStateTaken = true;
        // Coordinates are the view-local getX/getY values of the stored down. MotionEvent.obtain
        // hands back a pooled event that the caller owns.
        return MotionEvent.obtain(downTime, downEventTime, action, downX, downY, downMetaState);
    }

    public boolean isFlingGesture() {
        if (isFlingGesture) {
            // now reset flag so we dont get this returned again.
            isFlingGesture = false;
            return true;
        }

        return false;
    }

    public boolean isScaleGesture() {
        return isScaleGesture;
    }

    public boolean isScrollingInProgress() {
        return scrollingInProgress;
    }

    public void reset() {
        isFlingGesture = false;
        isScaleGesture = false;
        scrollingInProgress = false;
    }

    public void observe(final MotionEvent event) {
        // Both detectors see every event, and their results are discarded, so observing never
        // consumes input.
        defaultDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
    }
}
