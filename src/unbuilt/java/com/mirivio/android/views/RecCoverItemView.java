/*
 * A cover item that also keeps an image URL and a locked flag, and passes null to the superclass
 * as its last argument.
 */
package com.mirivio.android.views;

import android.content.Context;

public class RecCoverItemView extends CoverItemView {
	private String imageUrl;
	private boolean locked;
	
	public RecCoverItemView(Context context, int coverType, String title,
			String imageUrl, String axes, boolean locked) {
		super(context, coverType, title, axes, null);
		
		this.imageUrl = imageUrl;
		this.locked = locked;
		
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final boolean isLocked() {
		return locked;
	}
	
}
