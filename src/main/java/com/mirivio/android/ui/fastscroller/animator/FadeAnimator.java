/*
 * Fades the view's alpha from 0 to 1 on show and from 1 to 0 on hide, over 300 ms, following the
 * base class's show and hide rules.
 */
package com.mirivio.android.ui.fastscroller.animator;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public class FadeAnimator extends BaseShowHideAnimator {

    public FadeAnimator(@NonNull View view) {
        super(view);
    }

    @Override
    protected ObjectAnimator createAnimator(boolean show) {
        return ObjectAnimator.ofFloat(mView, "alpha", show ? 0 : 1, !show ? 0 : 1)
                .setDuration(300);
    }
}
