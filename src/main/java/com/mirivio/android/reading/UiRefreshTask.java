package com.mirivio.android.reading;

/**
 * Posted by scheduleUiUpdate: brings the page's social indicators and progress up to date after
 * the book's data changed.
 */
class UiRefreshTask implements Runnable {
	private final EPubViewerBase viewer;

	UiRefreshTask(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.refreshAfterDataChange();
	}
}
