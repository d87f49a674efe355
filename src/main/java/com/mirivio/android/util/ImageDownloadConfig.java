/*
 * Bundles the settings for one image download: the image, whether to store it in the database and
 * the cache, the content provider and handler to use, and the views that receive it. The
 * constructor sets every value and the getters only read them.
 */
package com.mirivio.android.util;

import android.os.Handler;
import android.widget.ImageView;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.images.ImageConfig;

public class ImageDownloadConfig {
	
	private ImageConfig imageConfig;
	private SaxLiveContentProvider contentProvider;
	/**
	 * Holds the varargs array as given; when no views are passed it is empty rather than null.
	 */
	private ImageView[] imageViews;
    private boolean saveToDatabase;
    private boolean saveToCache;
    private Handler handler;
	
	public ImageDownloadConfig(ImageConfig imageConfig, boolean saveToDatabase, boolean saveToCache, SaxLiveContentProvider contentProvider, Handler handler, ImageView... imageViews) {
		this.imageConfig = imageConfig;
		this.imageViews = imageViews;
        this.saveToCache = saveToCache;
        this.saveToDatabase = saveToDatabase;
		this.contentProvider = contentProvider;
        this.handler = handler;
	}

	public ImageConfig getImageConfig() {
		return imageConfig;
	}

	public ImageView[] getImageViews() {
		return imageViews;
	}

	public boolean isSaveToDatabase() {
		return saveToDatabase;
	}

	public boolean isSaveToCache() {
		return saveToCache;
	}

	public SaxLiveContentProvider getContentProvider() {
		return contentProvider;
	}
	
	public Handler getHandler() {
		return handler;
	}
	
}
