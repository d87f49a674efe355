package com.mirivio.android.reading;

import android.view.View;

/**
 * The annotations indicator: closes an open note menu, else asks the page script for the page's
 * annotations, which come back through JavaScriptSelectionCallbacks.getAllAnnotationsDone.
 */
class AnnotationsClickListener implements View.OnClickListener {
	private final EPubViewerBase viewer;

	AnnotationsClickListener(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void onClick(View v) {
		if (viewer.noteMenu != null && viewer.noteMenu.isOpen()) {
			viewer.noteMenu.close();
		} else {
			viewer.webViewController.refreshAnnotations();
		}
	}
}
