package com.mirivio.android.reading;

/**
 * Posted by postRefresh: shows the current page's state, progress and annotations again.
 */
class RefreshUiTask implements Runnable {
	final EPubViewerBase viewer;

	RefreshUiTask(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.updateProgressState();
		viewer.updateProgressBar();
		viewer.webViewController.refreshPage();
	}
}
