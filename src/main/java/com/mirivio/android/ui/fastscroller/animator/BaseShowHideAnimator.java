/*
 * Holds the show and hide logic shared by one view's animators, while subclasses only build the
 * ObjectAnimator. show makes the view visible before animating, and skips the work when it is
 * already visible. hide always animates and makes the view invisible only when the animation ends
 * or is cancelled. Any running animation is cancelled before another starts, and a flag tracks
 * whether one is running.
 */
package com.mirivio.android.ui.fastscroller.animator;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

abstract class BaseShowHideAnimator {

    final View mView;

    private ObjectAnimator mAnimator;
    /**
     * Set when an animator starts and cleared by the stop listener when it ends or is cancelled.
     */
    private boolean mIsAnimating;

    BaseShowHideAnimator(@NonNull View view) {
        mView = view;
    }

    public void show() {
        animate(true,
                () -> mView.getVisibility() != View.VISIBLE,
                () -> mView.setVisibility(View.VISIBLE));
    }

    public void hide() {
        animate(false,
                () -> true,
                () -> mView.setVisibility(View.INVISIBLE));
    }

    protected abstract ObjectAnimator createAnimator(boolean show);

    void animate(boolean show, AnimationPredicate predicate,
                 final AnimationCallable callable) {
        // A cancelled animation runs again, even when the visibility needs no change.
        boolean run = mIsAnimating;
        if (mIsAnimating) {
            // Cancelling fires the old animator's stop listener, so a cancelled hide still sets
            // the view invisible and the flag is cleared before the new decision.
            mAnimator.cancel();
        }

        // Only animate if view visibility needs to change
        if (predicate.test()) {
            if (show) {
                callable.call();
            }

            // A new animator is built on each run, and the listener captures show, so it always
            // knows which direction it was built for.
            mAnimator = createAnimator(show);
            mAnimator.addListener(new StopAnimatorListenerAdapter(() -> {
                if (!show) {
                    callable.call();
                }
                mIsAnimating = false;
            }));
            run = true;
        }

        if (run) {
            mAnimator.start();
            mIsAnimating = true;
        }
    }

    interface AnimationPredicate {
        boolean test();
    }

    interface AnimationCallable {
        void call();
    }
}
