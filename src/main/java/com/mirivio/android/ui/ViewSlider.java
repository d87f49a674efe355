/*
 * Moves a view by animating its translation to an end point over a fixed duration, optionally
 * jumping first to a start point, and runs an optional callback when the animation ends. The
 * setTranslation overloads place a view instantly and do nothing for a null view.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.view.View;

public class ViewSlider {
    /**
     * Animation length in milliseconds, passed to ViewPropertyAnimator.setDuration on every slide.
     */
    protected int duration;

    public ViewSlider(int duration) {
        this.duration = duration;
    }

    public void slide(View view, PointF startPosition, PointF endPosition, final Runnable onAnimationEnd) {
        if (view == null) {
            return;
        }
        // With a null start the animation begins from the view's current translation.
        if (startPosition != null) {
            setTranslation(view, startPosition.x, startPosition.y);
        }
        view.animate()
                .translationX(endPosition.x)
                .translationY(endPosition.y)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onAnimationEnd != null) {
                            onAnimationEnd.run();
                        }
                    }
                });
    }

    public void setTranslation(View view, final PointF point) {
        setTranslation(view, point.x, point.y);
    }

    public void setTranslation(View view, float x, float y) {
        if (view != null) {
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }
}
