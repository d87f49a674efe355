package com.mirivio.android.reading;

/**
 * Posted by postLoadingState when a highlight could not be applied or saved: the loading view is
 * dismissed, or speech goes on when it reads and navigation is not allowed.
 */
class PostLoadingStateTask implements Runnable {
	private final EPubViewerBase viewer;
	private final boolean allowNavigation;

	PostLoadingStateTask(EPubViewerBase viewer, boolean allowNavigation) {
		this.viewer = viewer;
		this.allowNavigation = allowNavigation;
	}

	@Override
	public void run() {
		viewer.updateSpeechState(allowNavigation);
	}
}
