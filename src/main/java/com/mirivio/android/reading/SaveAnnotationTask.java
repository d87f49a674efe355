package com.mirivio.android.reading;

/**
 * Posted by saveAnnotation once the reading position took the page the script reported: the
 * page state, the progress bar and the annotations follow it as on a refresh, and the pulse too.
 */
class SaveAnnotationTask extends RefreshUiTask {

	SaveAnnotationTask(EPubViewerBase viewer) {
		super(viewer);
	}

	@Override
	public void run() {
		super.run();
		viewer.updatePulseProgress();
	}
}
