package com.mirivio.android.reading;

/**
 * A tapped highlight on the page: its context menu opens.
 */
class ContextMenuTask implements Runnable {
	private final JavaScriptSelectionCallbacks callbacks;
	private final String highlightId;

	ContextMenuTask(JavaScriptSelectionCallbacks callbacks, String highlightId) {
		this.callbacks = callbacks;
		this.highlightId = highlightId;
	}

	@Override
	public void run() {
		callbacks.viewer.openHighlightMenu(highlightId);
	}
}
