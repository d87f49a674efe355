package com.mirivio.android.reading;

/**
 * Made on resume when the dog-ears changed while the viewer was away (REFRESH_DOGEAR_ON_RESUME_ACTION):
 * it refreshes the page shown through the page script as it is made.
 */
class ResumeRefreshTask {

	ResumeRefreshTask(EPubViewerBase viewer) {
		viewer.webViewController.refreshPage();
	}
}
