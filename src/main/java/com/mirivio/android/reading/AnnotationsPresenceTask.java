package com.mirivio.android.reading;

/**
 * The page script's answer whether the page shown has annotations: kept in the reading position
 * and shown by the annotations indicator.
 */
class AnnotationsPresenceTask implements Runnable {
	private final JavaScriptSelectionCallbacks callbacks;
	private final boolean hasAnnotations;

	AnnotationsPresenceTask(JavaScriptSelectionCallbacks callbacks, boolean hasAnnotations) {
		this.callbacks = callbacks;
		this.hasAnnotations = hasAnnotations;
	}

	@Override
	public void run() {
		callbacks.viewer.readingPosition.setAnnotationsOnPage(hasAnnotations);
		callbacks.viewer.setAnnotationsVisible(hasAnnotations);
	}
}
