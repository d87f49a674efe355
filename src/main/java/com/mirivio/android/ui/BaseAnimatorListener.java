package com.mirivio.android.ui;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener that does nothing; subclasses override only the callbacks they
 * need.
 */
public abstract class BaseAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
