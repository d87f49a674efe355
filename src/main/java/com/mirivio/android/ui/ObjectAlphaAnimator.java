/*
 * Runs a repeating alpha fade on one view through ObjectAnimator. It uses the duration, repeat
 * count and end action stored beforehand. These settings are read only when fadeView builds a new
 * animator, so the setters must be called before fadeView to take effect.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class ObjectAlphaAnimator {

    private long duration = 1000;
    private int repeatMode = ObjectAnimator.REVERSE;
    /**
     * The default is an endless back-and-forth fade, so without setRepeatCount the animation never
     * finishes on its own.
     */
    private int repeatCount = ObjectAnimator.INFINITE;
    private View mView;
    private ObjectAnimator animator;
    private Animator.AnimatorListener listener = null;


    public ObjectAlphaAnimator(View view) {
        mView = view;
    }

    public void fadeView(final boolean reverse) {

        // Alpha is reset to fully opaque before the view is made visible, so a view left faded out
        // by an earlier run shows at once.
        mView.setAlpha(1);

        animator = ObjectAnimator.ofFloat(mView, "alpha", 0, 1);
        mView.setVisibility(View.VISIBLE);
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);

        if (listener != null) {
            animator.addListener(listener);
        }
        // reverse() plays the 0 to 1 curve backwards, so the first pass fades out instead of in.
        if (reverse) {
            animator.reverse();
        } else {
            animator.start();
        }
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Runs endAction when an animator built by a later fadeView call ends.
     */
    public void setEndAction(final Runnable endAction) {
        listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endAction.run();
            }
        };
    }

}
