package com.mirivio.android.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a view and hides it again after a delay.
 */
public class FakeToast {
    private final View view;
    /**
     * Tracks whether the view is shown. Repeated show calls only restart the hide delay and do not
     * fade in again.
     */
    private boolean isActive;
    private TimerTask currentTask;
    private Timer timer;

    /**
     * @param view The view that is shown and hidden
     */
    public FakeToast(View view) {
        this.view = view;
        this.timer = new Timer();
    }

    /**
     * Show
     *
     * @param animated Fade the view in?
     * @param fade Fade the view out when hiding?
     * @param hideDelay After how many milliseconds the view gets hidden
     */
    public void show(final boolean animated, final boolean fade, int hideDelay) {
        if (!isActive) {
            animate(true, animated);
        }
        isActive = true;

        // Only the latest hide delay counts, so any earlier pending hide is dropped.
        cancelHide();
        // TimerTask runs on the timer's background thread, so the hide is posted to the view's
        // thread.
        currentTask = new TimerTask() {
            @Override
            public void run() {
                // Hide on the view's thread
                view.post(
                    () -> hide(fade)
                );
            }
        };
        // hideDelay is in milliseconds. Timer rejects a negative value with an exception.
        timer.schedule(currentTask, hideDelay);
    }

    /**
     * Hides the view if it is shown.
     *
     * @param animated Fade the view out?
     */
    public void hide(boolean animated) {
        if (isActive) {
            animate(false, animated);
        }
        isActive = false;
    }

    /**
     * Cancels a pending hide.
     */
    public void cancelHide() {
        if (currentTask != null) {
            currentTask.cancel();
        }
    }

    /**
     * Cancels a pending hide and marks the view as not shown.
     */
    public void reset() {
        cancelHide();
        // Does not change the view's alpha. It only forgets the shown state.
        isActive = false;
    }

    /**
     * Sets the view's alpha to fully shown or hidden.
     *
     * @param show Show or hide the view
     * @param animated Animate the alpha change?
     */
    private void animate(boolean show, boolean animated) {
        if (animated) {
            float toAlpha = show ? 1f : 0f;
            ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), toAlpha)
                    .setDuration(500)
                    .start();
        } else {
            float toAlpha = show ? 1f : 0f;
            view.setAlpha(toAlpha);
        }
    }

    /**
     * Cancels a pending hide and the timer.
     */
    public void cleanup() {
        if (currentTask != null) {
            currentTask.cancel();
        }
        // A cancelled Timer accepts no new tasks, so show must not be called after cleanup.
        timer.cancel();
    }
}
