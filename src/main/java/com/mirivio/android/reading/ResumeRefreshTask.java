package com.mirivio.android.reading;

/**
 * Run on resume when the dog-ears changed while the viewer was away (REFRESH_DOGEAR_ON_RESUME_ACTION):
 * the page shown is refreshed through the page script.
 */
class ResumeRefreshTask implements Runnable {
	private final EPubViewerBase viewer;

	ResumeRefreshTask(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.webViewController.refreshPage();
	}
}
