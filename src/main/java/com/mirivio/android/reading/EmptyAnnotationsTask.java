package com.mirivio.android.reading;

/**
 * The page script found no annotations on the page: the indicator goes and an open note menu
 * closes.
 */
class EmptyAnnotationsTask implements Runnable {
	private final JavaScriptSelectionCallbacks callbacks;

	EmptyAnnotationsTask(JavaScriptSelectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void run() {
		final EPubViewerBase viewer = callbacks.viewer;
		viewer.setAnnotationsVisible(false);
		if (viewer.noteMenu != null && viewer.noteMenu.isOpen()) {
			viewer.noteMenu.close();
		}
	}
}
