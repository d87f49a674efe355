package com.mirivio.android.reading;

/**
 * Posted by saveAnnotation once the reading position took the page the script reported: the
 * page state, the progress bar, the annotations indicator and the pulse follow it.
 */
class SaveAnnotationTask implements Runnable {
	private final EPubViewerBase viewer;

	SaveAnnotationTask(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.updateProgressState();
		viewer.updateProgressBar();
		viewer.webViewController.refreshPage();
		viewer.updatePulseProgress();
	}
}
