/*
 * Runs one callback both when an animation is cancelled and when it ends, so the base animator's
 * cleanup happens either way.
 */
package com.mirivio.android.ui.fastscroller.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

class StopAnimatorListenerAdapter extends AnimatorListenerAdapter {

    private final BaseShowHideAnimator.AnimationCallable mCallable;

    StopAnimatorListenerAdapter(@NonNull BaseShowHideAnimator.AnimationCallable callable) {
        mCallable = callable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the callback may run twice for one
        // animation and must be safe to repeat.
        mCallable.call();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mCallable.call();
    }
}
