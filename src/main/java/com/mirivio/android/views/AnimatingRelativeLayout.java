/*
 * RelativeLayout that forwards its own view-animation start and end callbacks to a listener held
 * in a package-visible field, which is cleared once the animation ends.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class AnimatingRelativeLayout extends RelativeLayout {

    /**
     * Set directly by code in the same package before an animation starts; it may be null.
     */
    Animation.AnimationListener animationListener;

    public AnimatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
        // Cleared after the end callback, so the listener fires for one animation only and must be
        // set again for the next. The start callback does not clear it.
        animationListener = null;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }
}
