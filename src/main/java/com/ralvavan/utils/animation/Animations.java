package com.ralvavan.utils.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Class building some usful and standardized animations
 * 
 * 
 */
public class Animations {

	/**
	 * 
	 * @return Returns an inwardly fading animation, from a 0% to 100% opacity.
	 */
	public static Animation getInAlphaAnimation() {
		Animation inAnimation = new AlphaAnimation(0f, 1f);
		inAnimation.setDuration(375);
		inAnimation.setFillAfter(true);
		return inAnimation;
	}

	/**
	 * 
	 * @return Returns an outwardly fading animation, from a 100% to 0% opacity.
	 */
	public static Animation getOutAlphaAnimation() {
		Animation outAnimation = new AlphaAnimation(1f, 0f);
		outAnimation.setDuration(375);
		outAnimation.setFillAfter(true);
		return outAnimation;
	}
}
