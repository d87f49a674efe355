package com.mirivio.android.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ends a cover zoom: the tab content hidden for the zoom shows again, without the drawing cache
 * its snapshot needed, and then the caller's completion runs.
 */
final class ZoomCompletion implements Runnable {
	private final Runnable onComplete;
	private final ViewGroup tabContent;

	ZoomCompletion(Runnable onComplete, ViewGroup tabContent) {
		this.onComplete = onComplete;
		this.tabContent = tabContent;
	}

	@Override
	public void run() {
		tabContent.setVisibility(View.VISIBLE);
		tabContent.setDrawingCacheEnabled(false);
		onComplete.run();
	}
}
