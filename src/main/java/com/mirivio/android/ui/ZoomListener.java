package com.mirivio.android.ui;

import android.view.animation.Animation;

/** When the cover's zoom animation ends, the zoom layout frees its bitmaps and completes. */
final class ZoomListener implements Animation.AnimationListener {
	private final BookCoverZoomLayout zoomView;

	ZoomListener(BookCoverZoomLayout zoomView) {
		this.zoomView = zoomView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		zoomView.resetState();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
