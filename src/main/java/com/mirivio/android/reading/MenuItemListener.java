package com.mirivio.android.reading;

import android.view.MenuItem;

/**
 * A text-selection menu item: asks the page script for the selection's snippet, keeping the
 * item's action (0 select, 1 annotate, 2 look up, 3 share) for the text selector.
 */
class MenuItemListener implements MenuItem.OnMenuItemClickListener {
	private final EPubViewerBase viewer;
	private final int action;

	MenuItemListener(EPubViewerBase viewer, int action) {
		this.viewer = viewer;
		this.action = action;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		viewer.requestSelectionSnippet(action);
		return true;
	}
}
