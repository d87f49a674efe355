package com.mirivio.android.reading;

import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;

/**
 * The highlight menu's delete item: the highlight (or note) leaves the page and the reading
 * position, and is deleted from the store.
 */
class DeleteHighlightListener implements MenuItem.OnMenuItemClickListener {
	private final EPubViewerBase viewer;
	private final String highlightId;
	private final Highlight highlight;

	DeleteHighlightListener(EPubViewerBase viewer, String highlightId, Highlight highlight) {
		this.viewer = viewer;
		this.highlightId = highlightId;
		this.highlight = highlight;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		viewer.deleteHighlight(highlightId);
		Application.getAppComponent().contentProvider().deleteHighlight(highlight);
		if (viewer.noteMenu != null && viewer.noteMenu.isOpen()) {
			viewer.noteMenu.close();
		}
		return true;
	}
}
