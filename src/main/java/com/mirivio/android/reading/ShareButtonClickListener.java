package com.mirivio.android.reading;

import android.view.View;

import com.mirivio.android.R;

/**
 * A note row's share button: sets the row's share flag and opens its context menu, which then
 * shows the share menu for the row's highlight.
 */
class ShareButtonClickListener implements View.OnClickListener {
	private final NoteMenuItem item;
	private final EPubViewerBase viewer;

	ShareButtonClickListener(NoteMenuItem item, EPubViewerBase viewer) {
		this.item = item;
		this.viewer = viewer;
	}

	@Override
	public void onClick(View v) {
		item.setTag(R.id.share_to_facebook_tag_key, Boolean.TRUE);
		viewer.openContextMenu(item);
	}
}
