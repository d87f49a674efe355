package com.mirivio.android.reading;

/**
 * Run after the page was drawn: a render still owed means the viewport is now ready for it.
 */
class PostDrawRunnable implements Runnable {
	private final EPubViewerBase viewer;

	PostDrawRunnable(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		if (viewer.hasPendingRender()) {
			viewer.onViewportReady();
		}
	}
}
