package com.mirivio.android.effects.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Animations of the older screens.
 */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    /** The pulse screen fades in when it opens and out when it closes. */
    public static Animation createPulseAnimation(boolean enter) {
        Animation animation = enter ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }
}
