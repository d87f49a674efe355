package com.mirivio.android.reading;

/**
 * The page has no text to select: the loading view that requestSelectionSnippet showed goes.
 */
class NoTextSelectionTask implements Runnable {
	private final JavaScriptSelectionCallbacks callbacks;

	NoTextSelectionTask(JavaScriptSelectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void run() {
		callbacks.viewer.hideLoadingContainer();
	}
}
