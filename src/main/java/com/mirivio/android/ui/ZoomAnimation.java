package com.mirivio.android.ui;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Fades a zoom image out over its duration: the background snapshot while the cover flies to the
 * centre, then the cover itself as it grows past the screen. resetState gives the cover view its
 * full alpha back.
 */
final class ZoomAnimation extends Animation {

	ZoomAnimation(BookCoverZoomLayout zoomView, Bitmap bitmap) {
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		t.setAlpha(1f - interpolatedTime);
	}
}
