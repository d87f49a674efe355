package com.mirivio.android.reading;

/**
 * Posted by updateSpeechState: undoes prepareChapterLoad, hiding the loading view and giving input
 * and the scrubber back.
 */
class DismissLoadingTask implements Runnable {
	private final EPubViewerBase viewer;

	DismissLoadingTask(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.hideLoadingContainer();
		viewer.inputHandler.setLocked(false);
		if (viewer.isScrubberInteracting()) {
			viewer.scrubber.setEnabled(true);
		}
	}
}
