/*
 * Fades views in or out over a fixed duration using the view's property animator. The view is made
 * VISIBLE when a fade-in starts and GONE when a fade-out ends, both through
 * Helper.setViewVisibility. A null view is ignored, and the optional callback runs after the
 * visibility change at the end.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.mirivio.android.util.Helper;

public class ViewFader {

    protected int duration;

    public ViewFader(int duration) {
        this.duration = duration;
    }

    public void fade(final View view, final boolean fadeIn, final Runnable onAnimationEnd) {
        if (view != null) {
            float endAlpha = fadeIn ? 1.0f : 0.0f;
            // Alpha first jumps to the start value: a fade-in starts from 0 and a fade-out from 1,
            // even if the view was partly faded.
            view.setAlpha(1.0f - endAlpha);
            view.animate().alpha(endAlpha).setDuration(duration).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    handleAppearingAnimationStart(view, fadeIn);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    handleAppearingAnimationEnd(view, fadeIn);
                    // The callback runs after the end handler, so after a fade-out the view is
                    // already GONE when it runs.
                    if (onAnimationEnd != null) {
                        onAnimationEnd.run();
                    }
                }

            });
        }
    }

    public void fade(View view, boolean fadeIn) {
        fade(view, fadeIn, null);
    }

    /** Moves the view's translationY from fromY to toY over the duration. */
    protected void animateYTranslation(View view, int fromY, int toY, int duration) {
        // The view jumps to fromY first, and this method's duration argument is used instead of
        // the duration field.
        view.setTranslationY(fromY);
        view.animate().translationY(toY).setDuration(duration);
    }

    public void handleAppearingAnimationStart(View view, boolean fadeIn) {
        if (fadeIn) {
            Helper.setViewVisibility(view, View.VISIBLE);
        }
    }

    public void handleAppearingAnimationEnd(View view, boolean fadeIn) {
        if (!fadeIn) {
            Helper.setViewVisibility(view, View.GONE);
        }
    }

}
