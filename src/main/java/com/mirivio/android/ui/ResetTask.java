package com.mirivio.android.ui;

import android.view.View;

/** Hides the zoom layout a while after a zoom ended, unless a new zoom has started meanwhile. */
final class ResetTask implements Runnable {
	private final BookCoverZoomLayout zoomView;

	ResetTask(BookCoverZoomLayout zoomView) {
		this.zoomView = zoomView;
	}

	@Override
	public void run() {
		if (!zoomView.zooming) {
			zoomView.setVisibility(View.GONE);
		}
	}
}
