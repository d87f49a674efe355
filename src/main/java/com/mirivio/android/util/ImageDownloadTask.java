/*
 * Describes one image download request: the image to fetch, the volume it belongs to, the handler
 * to report through, and flags for saving to the database, saving on the download thread and
 * downloading only over Wi-Fi. The shorter constructors delegate to the full one and set the flags
 * they omit to false.
 */
package com.mirivio.android.util;

import android.os.Handler;

import com.mirivio.android.util.images.ImageConfig;

public class ImageDownloadTask {
	
	private ImageConfig imageConfig;
	private boolean saveToDatabase;
    private boolean saveOnDownloadThread;
    /**
     * Set from the constructor's devicePartId argument and returned by getVolumeId().
     */
    private String volumeId;
	private Handler handler;
    private boolean downloadOnWifiOnly;

    public ImageDownloadTask(ImageConfig imageConfig, boolean saveToDatabase, String devicePartId, Handler handler) {
        // saveOnDownloadThread and downloadOnWifiOnly both default to false here.
        this(imageConfig, saveToDatabase, false, devicePartId, handler, false);
	}

    public ImageDownloadTask(ImageConfig imageConfig, boolean saveToDatabase, boolean saveOnDownloadThread, String devicePartId, Handler handler) {
        this(imageConfig, saveToDatabase, saveOnDownloadThread, devicePartId, handler, false);
    }

    public ImageDownloadTask(ImageConfig imageConfig, boolean saveToDatabase, boolean saveOnDownloadThread, String devicePartId, Handler handler, boolean downloadOnWifiOnly) {
		this.imageConfig = imageConfig;
		this.saveToDatabase = saveToDatabase;
        this.saveOnDownloadThread = saveOnDownloadThread;
		this.volumeId = devicePartId;
		this.handler = handler;
        this.downloadOnWifiOnly = downloadOnWifiOnly;
	}

	public ImageConfig getImageConfig() {
		return imageConfig;
	}

	public boolean getSaveToDatabase() {
		return saveToDatabase;
	}

    public boolean getSaveOnDownloadThread() {
        return saveOnDownloadThread;
    }
	
	public Handler getHandler() {
		return handler;
	}
	
	public String getVolumeId() {
		return volumeId;
	}

    public boolean getDownloadOnWifiOnly() {
        return downloadOnWifiOnly;
    }
}
