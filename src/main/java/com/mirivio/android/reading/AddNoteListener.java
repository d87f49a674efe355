package com.mirivio.android.reading;

import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;

/**
 * The highlight menu's add (or edit) note item: opens the note screen on the highlight; its
 * result comes back to onActivityResult.
 */
class AddNoteListener implements MenuItem.OnMenuItemClickListener {
	private final EPubViewerBase viewer;
	private final Highlight highlight;

	AddNoteListener(EPubViewerBase viewer, Highlight highlight) {
		this.viewer = viewer;
		this.highlight = highlight;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Application.getAppComponent().navigationHelper().launchTextAnnotation(viewer, highlight, false);
		return true;
	}
}
