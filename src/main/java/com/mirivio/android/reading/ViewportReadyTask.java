package com.mirivio.android.reading;

/**
 * Posted by onViewportReady when a render was owed: the web view now has its size, so the page
 * is rendered again and the page state shown for it.
 */
class ViewportReadyTask implements Runnable {
	private final EPubViewerBase viewer;

	ViewportReadyTask(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.webViewController.refreshPage();
		viewer.updateProgressState();
	}
}
