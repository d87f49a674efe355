package com.mirivio.android.reading;

import android.view.MenuItem;
import android.view.View;

import com.mirivio.android.R;

/**
 * The highlight menu's share item: sets the view's share flag and opens its context menu again,
 * which then shows the share menu.
 */
class ShareListener implements MenuItem.OnMenuItemClickListener {
	private final EPubViewerBase viewer;
	private final View view;

	ShareListener(EPubViewerBase viewer, View view) {
		this.viewer = viewer;
		this.view = view;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		view.setTag(R.id.share_to_facebook_tag_key, Boolean.TRUE);
		viewer.openContextMenu(view);
		return true;
	}
}
