/*
 * Bundles a revision id, the EPub entry to fetch and its DownloadNotifier into one value whose
 * fields are set once in the constructor and only read afterwards.
 */
package com.mirivio.android.download;

import com.mirivio.android.content.EPubInfo;

public class DownloadContext {
	private String revisionId;
	private EPubInfo.EPubData epub;
	private DownloadNotifier downloadNotifier;

	/**
	 * Throws IllegalArgumentException for a null revision id, a null epub or one whose getURL() is
	 * null, or a null notifier, so the getters never return null.
	 */
	public DownloadContext(String revisionId, EPubInfo.EPubData epub, DownloadNotifier downloadNotifier) {
		if (revisionId == null) {
			throw new IllegalArgumentException("Downloaded volume can't be null");
		}
		if (epub == null ||  epub.getURL() == null) {
			throw new IllegalArgumentException("URL to download can't be null");
		}
		if (downloadNotifier == null) {
			throw new IllegalArgumentException("Notification handler for the download can't be null");
		}
		this.revisionId = revisionId;
		this.epub = epub;
		this.downloadNotifier = downloadNotifier;
	}

	/**
	 * @return the revision id
	 */
	public String getRevisionId() {
		return revisionId;
	}

	/**
	 * @return the epub
	 */
	public EPubInfo.EPubData getEPub() {
		return epub;
	}

	/**
	 * @return the downloadNotifier
	 */
	public DownloadNotifier getDownloadNotifier() {
		return downloadNotifier;
	}
}
