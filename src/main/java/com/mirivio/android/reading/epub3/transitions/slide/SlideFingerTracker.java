/*
 * Drives a slide transition from a finger drag. The finger's x position is turned into a view
 * translation relative to the point where the drag began. A java.util.Timer ticks every 16 ms
 * along a 300 ms smoothstep curve and moves the current offset toward a target it never
 * overshoots. Each frame is posted to the view's thread. startTracking must run first, because it
 * captures the slider, view, endpoints and handle that setTarget and the animation read. The timer
 * thread and the caller share the offsets, and access to the timer field is synchronized.
 */
package com.mirivio.android.reading.epub3.transitions.slide;

import android.view.View;

import com.mirivio.android.reading.epub3.transitions.FingerTracker;
import com.mirivio.android.reading.epub3.transitions.SlideTransition;
import com.mirivio.android.ui.ViewSlider;

import java.util.Timer;
import java.util.TimerTask;

public class SlideFingerTracker implements FingerTracker {
    private SlideTransition transition;
    private boolean isTracking;
    private boolean isForward;
    private boolean hasStarted;
    private boolean allowDirectTarget;

    private ViewSlider slider;
    private View view;

    private Timer timer;
    private SlideInterpolator interpolator;

    private float initialOffset;
    private float finalOffset;
    /**
     * Finger x at the start of tracking; later targets are measured as a distance from it.
     */
    private float handle;

    private float currentOffset;
    /**
     * Farthest offset the animation may reach; the timer task stops once currentOffset equals it.
     */
    private float targetOffset;

    public SlideFingerTracker(SlideTransition transition) {
        this.transition = transition;
        this.interpolator = new SlideInterpolator();
    }

    @Override
    public void startTracking(float targetX, float targetY, boolean isForward) {
        isTracking = true;
        this.isForward = isForward;
        allowDirectTarget = false;
        hasStarted = false;

        slider = transition.getSlider();
        view = transition.getAnimationView();
        initialOffset = transition.getTranslation(true);
        finalOffset = transition.getTranslation(false);
        handle = targetX;
        currentOffset = initialOffset;
        targetOffset = initialOffset;
    }

    public void startAnimating() {
        hasStarted = true;
        startAnimating(null);
    }

    public void startAnimating(final Runnable onAnimationFinished) {
        // Resumes the curve where the view already is. For example, halfway gives progress 0.5,
        // which the smoothstep inverse maps to time 0.5, so startTime is 150 ms.
        float progress = (currentOffset - initialOffset) / (finalOffset - initialOffset);
        final long startTime = (long)(interpolator.getTime(progress) * 300f);
        stopAnimating();

        final Timer ownTimer = new Timer();
        // The task keeps its own timer reference so that, when it finishes, it clears the field
        // only if a newer animation has not replaced it.
        timer = ownTimer;
        ownTimer.scheduleAtFixedRate(new TimerTask() {
            private long time = startTime;
            private Runnable frameRunnable = () -> slider.setTranslation(view, currentOffset, 0);

            @Override
            public void run() {
                // Time advances 16 ms per tick and is capped at 300 ms, so a full run from zero
                // takes about 19 ticks.
                time += 16;
                time = Math.min(time, 300L);

                float progress = time / 300f;
                float value = interpolator.getValue(progress);
                float newOffset = initialOffset + value * (finalOffset - initialOffset);

                // Ensure that the current offset is always clamped by the targetOffset.
                if ((newOffset > targetOffset && targetOffset > currentOffset) ||
                    (newOffset < targetOffset && targetOffset < currentOffset)) {
                    // Example: with current 50 and target 100, a curve step to 120 is cut back to
                    // 100.
                    newOffset = targetOffset;
                }

                currentOffset = newOffset;
                view.post(frameRunnable);

                // If we've finished animating, post the relevant notifications.
                if (newOffset == targetOffset) {
                    synchronized (SlideFingerTracker.this) {
                        ownTimer.cancel();
                        if (timer == ownTimer) {
                            timer = null;
                        }
                    }

                    if (onAnimationFinished != null) {
                        onAnimationFinished.run();
                        hasStarted = false;
                    }

                    // After the target is reached, later setTarget calls move the view immediately
                    // instead of waiting for timer ticks.
                    allowDirectTarget = true;
                }
            }
        }, 0, 16);
    }

    private synchronized void stopAnimating() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void setTarget(float x, float y) {
        // Example: with initial 0, handle 500 and finger at 420, the offset is -80.
        float newOffset = initialOffset + x - handle;

        if (allowDirectTarget) {
            currentOffset = newOffset;
            slider.setTranslation(view, newOffset, 0);
        }
        else {
            targetOffset = newOffset;
        }
    }

    @Override
    public boolean isForward() {
        return isForward;
    }

    @Override
    public void stopTracking(boolean animateToFinish, final Runnable onAnimationFinished) {
        isTracking = false;

        if (!animateToFinish) {
            // Swapping the endpoints makes the animation run back to the starting translation, and
            // the progress in startAnimating is then measured along the reversed path.
            float tempOffset = initialOffset;
            initialOffset = finalOffset;
            finalOffset = tempOffset;
        }

        targetOffset = finalOffset;
        startAnimating(onAnimationFinished);
    }

    @Override
    public void cancelTracking() {
        // Only clears the flag; any running animation continues.
        isTracking = false;
    }

    @Override
    public boolean isTracking() {
        return isTracking;
    }

    @Override
    public boolean hasStarted() {
        return hasStarted;
    }

}
