package com.mirivio.android.screens;

import android.view.animation.Animation;

/** When the enter animation ends the screen sets up its views. */
final class PulseEnterAnimationListener implements Animation.AnimationListener {
	private final PulseActivity activity;

	PulseEnterAnimationListener(PulseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.setUpViews();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
