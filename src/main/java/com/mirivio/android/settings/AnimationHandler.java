/*
 * Tracks whether a view is closed, opening, open or closing, so open and close animations cannot
 * overlap. startAnimation asks canStartAnimation whether the requested direction is allowed, and
 * that call moves the state to OPENING or CLOSING. When the animation ends, or at once if there is
 * none, handleAnimationEnded settles the state on OPEN or NONE. It then calls the listener, or
 * sets the view's visibility itself when no listener is given.
 */
package com.mirivio.android.settings;

import android.view.View;
import android.view.animation.Animation;

import com.mirivio.android.ui.BaseAnimationListener;

public class AnimationHandler {

    private static final int NONE        = 0;
    private static final int OPEN        = 1;
    private static final int OPENING     = 2;
    private static final int CLOSING     = 3;

    /**
     * When true, a request in the opposite direction during a running animation swaps the target
     * state instead of being dropped. For example, a close during OPENING sets CLOSING, so the
     * ending open animation lands the state on NONE and reports false to the listener.
     */
    private final boolean shortcutOnRelaunch;
    private int state;

    public AnimationHandler(boolean shortcutOnRelaunch) {
        this.shortcutOnRelaunch = shortcutOnRelaunch;
        this.state = NONE;
    }

    public boolean startAnimation(final View view, Animation animation, boolean forward, final Listener listener) {
        // If an animation is currently running, don't start another.
        boolean handled = false;
        boolean animate = canStartAnimation(forward);
        // The state has already moved to OPENING or CLOSING here, so a second call before the end
        // is refused.
        if (animate) {
            // If an animation is provided, run it then change the state once the animation is finished.
            if (animation != null) {
                animation.setAnimationListener(new BaseAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handleAnimationEnded(view, listener);
                    }
                });
                view.startAnimation(animation);
            } else {
                // With no animation, the state settles and the listener is called at once, before
                // this method returns.
                handleAnimationEnded(view, listener);
            }

            handled = true;
        }
        return handled;
    }
    
    /**
     * Any state other than OPENING or CLOSING is left unchanged, so a stray end call does nothing.
     */
    private synchronized void handleAnimationEnded(View view, Listener listener) {
        switch (state) {
            case OPENING:
                state = OPEN;
                if (listener != null) {
                    listener.onAnimationComplete(view, true);
                } else {
                    // With a listener, showing or hiding the view is left to that listener.
                    view.setVisibility(View.VISIBLE);
                }

                break;
            case CLOSING:
                state = NONE;
                if (listener != null) {
                    listener.onAnimationComplete(view, false);
                } else {
                    view.setVisibility(View.GONE);
                }

                break;
        }

    }

    private synchronized boolean canStartAnimation(boolean forward) {
        switch (state) {
            case NONE:
                if (forward) {
                    state = OPENING;
                    return true;
                }
                break;
            case OPEN:
                if (!forward) {
                    state = CLOSING;
                    return true;
                }
                break;
            // Even when the target is swapped, false is returned, because the running animation's
            // end applies the new state.
            case OPENING:
                if (!forward && shortcutOnRelaunch) {
                    state = CLOSING;
                }
                return false;

            case CLOSING:
                if (forward && shortcutOnRelaunch) {
                    state = OPENING;
                }
                return false;

            default:
                return true;
        }
        return false;
    }

    public boolean isAnimationRunning() {
        return state == OPENING || state == CLOSING;
    }

    public interface Listener {
        void onAnimationComplete(View view, boolean forward);
    }
}
