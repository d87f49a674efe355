package com.mirivio.android.reading;

import android.content.Intent;

/**
 * Posted by showSelectionResult once a chapter load has positioned its page: the page state is
 * shown, and what waited for the load is done (the layout update owed by a configuration change,
 * else a text selection result kept in pendingIntent, else the loading view is dismissed).
 */
class SelectionResultTask implements Runnable {
	private final EPubViewerBase viewer;
	private final int pageNumber;
	private final int chapterNumber;
	private final boolean allowNavigation;
	private final String anchor;

	SelectionResultTask(EPubViewerBase viewer, int pageNumber, int chapterNumber, boolean allowNavigation, String anchor) {
		this.viewer = viewer;
		this.pageNumber = pageNumber;
		this.chapterNumber = chapterNumber;
		this.allowNavigation = allowNavigation;
		this.anchor = anchor;
	}

	@Override
	public void run() {
		viewer.readingPosition.setAnchor(anchor);
		viewer.updatePageState(chapterNumber, pageNumber, viewer.readingPosition.getPageCount());
		viewer.updateProgressBar();
		if (viewer.pendingConfigUpdate) {
			// The load is over first, so the reload it starts is not taken for an overlapping one;
			// that reload ends in another call here.
			viewer.pendingConfigUpdate = false;
			viewer.hideLoadingContainer();
			viewer.updateLayoutMetrics();
		} else if (viewer.pendingIntent != null) {
			final Intent data = viewer.pendingIntent;
			viewer.pendingIntent = null;
			viewer.resetViewerState();
			viewer.handleSelectionResult(data);
		} else {
			viewer.updateSpeechState(allowNavigation);
		}
	}
}
