/*
 * Plain holder pairing a content id with a long timestamp for when that content's sharing setting
 * changed.
 */
package com.mirivio.android.content;

public class PrivateBook {
	private String contentID;
	private long dateSharingChanged;

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public long getDateSharingChanged() {
		return dateSharingChanged;
	}

	public void setDateSharingChanged(long dateSharingChanged) {
		this.dateSharingChanged = dateSharingChanged;
	}
}
