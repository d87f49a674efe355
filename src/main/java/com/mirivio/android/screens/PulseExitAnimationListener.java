/*
 * Finishes the pulse screen once its exit animation ends, hiding the given container first; the
 * start and repeat callbacks do nothing, so only the end of the animation has any effect.
 */
package com.mirivio.android.screens;

import android.view.View;
import android.view.animation.Animation;

/** When the exit animation ends the content is hidden and the screen finishes. */
final class PulseExitAnimationListener implements Animation.AnimationListener {
	private final PulseActivity activity;
	private final View container;

	PulseExitAnimationListener(PulseActivity activity, View container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		container.setVisibility(View.INVISIBLE);
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
