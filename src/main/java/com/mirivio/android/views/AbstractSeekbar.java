/*
 * Base seek bar view that turns touch drags into an integer progress between 0 and max. Subclasses
 * map a touch x coordinate to a 0 to 1 position and say whether a touch starts on the bar. This
 * class scales that position by max into a fractional tempProgress for the thumb and rounds it
 * into progress. Listener callbacks report the start and end of tracking, each thumb move and each
 * progress change, with a flag marking changes that came from a drag.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garridex.readerlibrary.util.Log;

public abstract class AbstractSeekbar extends View {

    /**
     * Kept within [0, max] by setProgressInternal.
     */
    private int progress;
    /**
     * Starts at 0, so progress is clamped to 0 until setMax is called; setMax must come before
     * setProgress.
     */
    private int max;

    private boolean isTouching;

    /**
     * Fractional progress in [0, max] that follows the finger; it snaps back to progress when the
     * touch ends.
     */
    protected double tempProgress;

    protected OnAbstractSeekbarChangeListener onProgressChangedListener;
    public AbstractSeekbar(Context context) {
        this(context, null);
    }

    public AbstractSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            float x = event.getX();
            event.getY();

            // 0-1 scale
            double position = getPositionForTouch(x);

            final int action = event.getAction();
            // Masking strips the pointer index bits so the action code compares correctly.
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    if (isTouchInSeekbar()) {
                        // Stops a scrolling parent from taking over the drag; this is released
                        // again on up or cancel.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Set before startTouch so listeners see isTrackingTouch() as true during
                        // the start callbacks.
                        isTouching = true;
                        startTouch(position);
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (isTouching) {
                        moveTouch(position);
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isTouching) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // endTouch runs while isTouching is still true, so onStopTrackingTouch
                        // listeners also see isTrackingTouch() as true.
                        endTouch();
                        isTouching = false;
                        return true;
                    }
                    break;
            }
        }

        // Events while disabled, or outside a tracked touch, are left unhandled.
        return false;
    }

    protected void startTouch(double seekbarPosition) {
        dispatchOnStartTrackingTouch();
        // The first contact already moves the thumb and may change progress, not only the later
        // moves.
        moveTouch(seekbarPosition);
    }

    protected void endTouch() {
        // Snaps the thumb from its fractional position to the rounded progress.
        setTempProgress(getProgress());
        invalidate();

        dispatchOnStopTrackingTouch();
    }

    protected void moveTouch(double seekbarPosition) {
        // Example with max 10: position 0.46 gives tempProgress 4.6, which rounds to 5; position
        // 1.2 is clamped to 10 by setTempProgress.
        setTempProgress(seekbarPosition * getMax());
        int tempProgressInt = (int) Math.round(tempProgress);
        // Only a changed integer value fires onProgressChanged with fromUser true, so a drag
        // within one step fires only onThumbMoved.
        if (tempProgressInt != getProgress()) {
            setProgressInternal(tempProgressInt, true);
        }

        invalidate();
    }

    protected void setTempProgress(double tempProgress) {
        // onThumbMoved fires on every call, even when the clamped value has not changed.
        tempProgress = Math.max(0, Math.min(max, tempProgress));
        this.tempProgress = tempProgress;

        dispatchOnThumbMoved();
    }

    protected abstract boolean isTouchInSeekbar();

    protected abstract double getPositionForTouch(float xCoord);

    public void setMax(int max) {
        this.max = max;
        if (progress > max) {
            // Shrinking max pulls progress down to it, and the change is reported as not coming
            // from the user.
            setProgressInternal(max, false);
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Unlike a drag, this fires onProgressChanged even when the value is unchanged, then moves
        // the thumb to match.
        setProgressInternal(progress, false);
        setTempProgress(progress);
        invalidate();
    }

    protected void setProgressInternal(int progress, boolean fromUser) {

        if (progress < 0 || progress > max) {
            // Out-of-range values are logged and then clamped rather than rejected; with max 10,
            // 12 becomes 10 and -3 becomes 0.
            Log.w("AbstractSeekbar", "value=" + progress + " not in [0," + max + "]");
        }

        progress = Math.max(0, Math.min(progress, max));
        this.progress = progress;

        dispatchOnProgressChanged(progress, fromUser);
    }

    public int getProgress() {
        return progress;
    }

    public void setOnAbstractSeekbarChangeListener(OnAbstractSeekbarChangeListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    protected void dispatchOnProgressChanged(int progress, boolean fromUser) {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(this, progress, fromUser);
        }
    }
    public boolean isTrackingTouch() {
        return isTouching;
    }

    protected void dispatchOnStartTrackingTouch() {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onStartTrackingTouch(this);
        }
    }

    protected void dispatchOnStopTrackingTouch() {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onStopTrackingTouch(this);
        }
    }

    protected void dispatchOnThumbMoved() {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onThumbMoved(this);
        }
    }

    public interface OnAbstractSeekbarChangeListener {

        void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser);

        void onStartTrackingTouch(AbstractSeekbar seekbar);

        void onStopTrackingTouch(AbstractSeekbar seekbar);

        void onThumbMoved(AbstractSeekbar seekbar);

    }

    /**
     * A listener that ignores every callback; subclasses override only the ones they need.
     */
    public static class OnAbstractSeekbarChangeAdapter implements OnAbstractSeekbarChangeListener {
        @Override
        public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(AbstractSeekbar seekbar) {
        }

        @Override
        public void onStopTrackingTouch(AbstractSeekbar seekbar) {
        }

        @Override
        public void onThumbMoved(AbstractSeekbar seekbar) {
        }
    }
}
