/*
 * Slides the view sideways: show moves translationX to 0 and hide moves it to the view's width.
 * Each starts after a one-second delay and runs 300 ms. Only the end value is given, so each
 * animation starts from the current translation.
 */
package com.mirivio.android.ui.fastscroller.animator;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public class SlideAnimator extends BaseShowHideAnimator {

    public SlideAnimator(@NonNull View view) {
        super(view);
    }

    @Override
    public void hide() {
        animate(false,
                () -> true,
                () -> {
                    mView.setVisibility(View.INVISIBLE);
                    // Once hidden, the translation is reset so the view sits at its normal place
                    // when it is next made visible.
                    mView.setTranslationX(0);
                });
    }

    @Override
    protected ObjectAnimator createAnimator(boolean show) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationX",
                show ? 0 : mView.getWidth())
                .setDuration(300);
        animator.setStartDelay(1000);
        return animator;
    }
}
