/*
 * Plays animated backgrounds on one view and remembers which drawable is running and when it
 * should end, so asking again for the same animation before that time does not restart it. A
 * repeated request can instead jump straight to the last frame. Non-animated drawables and
 * resource 0 are set directly and clear the record.
 */
package com.mirivio.android.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Class for animation controller. It can prevent to run same animation at the same arguments.
 * If animation already was started then repeated call will be skipped.
 */
public class AnimationInertia {
    /**
     * Wall-clock time in milliseconds when the current animation is expected to finish.
     */
    private long eta;
    private final View view;
    /**
     * Zero means no animation is recorded.
     */
    private int resourceID;

    public AnimationInertia(View _view) {
        view = _view;
    }

    private void save(int _drawableRes, long duration) {
        resourceID = _drawableRes;
        eta = System.currentTimeMillis() + duration;
    }

    private boolean checkRunning(int _drawableRes) {
        long current = System.currentTimeMillis();
        // Running means the same resource was started and its estimated end time has not yet
        // passed.
        return (resourceID == _drawableRes && current < eta);
    }

    private void reset() {
        resourceID = 0;
        eta = 0;
    }

    public boolean hasActiveAnimation() {
        long current = System.currentTimeMillis();
        return (resourceID != 0 && current < eta);
    }

    public synchronized void setBackgroundResource(int _drawableRes, boolean isFinalFrame) {
        // Resource 0 clears the background and the record.
        if (_drawableRes == 0) {
            reset();
            view.setBackgroundResource(_drawableRes);
        } else
            setBackgroundDrawable(_drawableRes, isFinalFrame);
    }

    public synchronized int setBackgroundDrawable(int _drawableRes, boolean isFinalFrame) {
        Drawable drawable = view.getResources().getDrawable(_drawableRes);
        if (!(drawable instanceof AnimationDrawable)) {
            reset();
            view.setBackground(drawable);
            return 0;
        }
        AnimationDrawable animation = (AnimationDrawable) drawable;
        int times = animation.getNumberOfFrames();
        // An animation without frames is neither shown nor recorded.
        if (times <= 0)
            return 0;

        if (checkRunning(_drawableRes)) {
            // A repeat request for a running animation can stop at the final frame, which also
            // clears the record so the next request starts afresh.
            if (isFinalFrame) {
                reset();
                Drawable finalFrame = animation.getFrame(times - 1);
                view.setBackground(finalFrame);
            }
            return 0;
        }

        view.setBackground(animation);

        // The estimate takes the first frame's duration for every frame: 12 frames of 50 ms gives
        // 600 ms, which is recorded and returned.
        int estimated = times * animation.getDuration(0);
        save(_drawableRes, estimated);
        animation.start();
        return estimated;
    }
}
