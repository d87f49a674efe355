package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;

/**
 * The pulse indicator: opens the chapter's social activity for the page shown, as the built
 * viewers' pulse indicator does.
 */
class PulseClickRunnable implements Runnable {
	private final EPubViewerBase viewer;

	PulseClickRunnable(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.removeSelectionOverlaysIfShowing();
		final CurrentChapterLocationDelegate location = viewer.getCurrentChapterLocationDelegate();
		Application.getAppComponent().navigationHelper().goToChapterBTBActivity(viewer, viewer.getContent(), 0,
				location.getChapterNumber(), location.getCurrentPageStartPercentage(), location.getCurrentPageEndPercentage());
	}
}
