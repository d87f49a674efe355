package com.mirivio.android.reading;

/**
 * The page script's selection snippet: the text selector opens on it.
 */
class TextSelectionTask implements Runnable {
	private final JavaScriptSelectionCallbacks callbacks;
	private final TextSelection selection;

	TextSelectionTask(JavaScriptSelectionCallbacks callbacks, TextSelection selection) {
		this.callbacks = callbacks;
		this.selection = selection;
	}

	@Override
	public void run() {
		callbacks.viewer.openTextSelector(selection);
	}
}
