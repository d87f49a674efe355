package com.mirivio.android.download;

/**
 * Display details for one volume, plus canceled and paused flags that other code sets.
 * clearAllDownloads sets canceled on every tracked notifier.
 */
public class DownloadNotifier {
	private String volumeID;
	private String volumeTitle;
	private String volumeAuthor;
	private String imageId;
	private String contentUrl;
	private boolean canceled;
	private boolean paused;

	/**
	 * Unlike DownloadContext, there are no null checks here, so any field may be null.
	 */
	public DownloadNotifier(String volumeID, String volumeTitle, String volumeAuthor, String imageId, String contentUrl) {
		this.volumeID = volumeID;
		this.volumeTitle = volumeTitle;
		this.volumeAuthor = volumeAuthor;
		this.imageId = imageId;
		this.contentUrl = contentUrl;
	}

	/**
	 * @return the volume id
	 */
	public String getVolumeID() {
		return volumeID;
	}

	/**
	 * @return the volume title
	 */
	public String getVolumeTitle() {
		return volumeTitle;
	}

	/**
	 * @return the volume author
	 */
	public String getVolumeAuthor() {
		return volumeAuthor;
	}

	/**
	 * @return the image id
	 */
	public String getImageId() {
		return imageId;
	}

	/**
	 * @return the content url
	 */
	public String getContentUrl() {
		return contentUrl;
	}

	/**
	 * @return the canceled
	 */
	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * @param canceled the canceled to set
	 */
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	/**
	 * @return the paused
	 */
	public boolean isPaused() {
		return paused;
	}

	/**
	 * @param paused the paused to set
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

}
