/*
 * Holds one app-wide image cache for Reading Life screens, keyed by string. It logs the cache size
 * and native heap use after each put and before each clear. A key that is already cached keeps its
 * bitmap when put is called again. ReadingLifeActivity empties the cache in onStop.
 */
package com.mirivio.android.readinglife;

import android.graphics.Bitmap;
import android.os.Debug;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.util.ImageCache;

public class ReadingLifeImageCache {
	
	public static final ReadingLifeImageCache INSTANCE = new ReadingLifeImageCache();
	
	private ImageCache cache;
	
	private ReadingLifeImageCache() {
		cache = new ImageCache(8);
	}
	
	public void put(String key, Bitmap image) {
		if (get(key) == null) {
			cache.put(key, image);
		}
		
		Log.d(ReadingLifeImageCache.class.getSimpleName(), 
			String.format("Memory size after put: %s | Native memory: %s/%s", bytesToString(size()),  //$NON-NLS-1$
			bytesToString(Debug.getNativeHeapAllocatedSize()), bytesToString(Debug.getNativeHeapSize())));
	}
	
	public Bitmap get(String key) {
		return cache.get(key);
	}
	
	public void clear() {
		Log.d(ReadingLifeImageCache.class.getSimpleName(), 
				String.format("Memory size before cache cleared: %s | Native memory: %s/%s", bytesToString(size()),  //$NON-NLS-1$
				bytesToString(Debug.getNativeHeapAllocatedSize()), bytesToString(Debug.getNativeHeapSize())));
		cache.clear();
	}

	public int size() {
		return cache.size();
	}
	
	private String bytesToString(long bytes) {
		String result;
		if (bytes < 1024L) {
			result = bytes + " B"; //$NON-NLS-1$
		}
		else {
			// exp is the largest power of 1024 not above the value. For 1536, log(1536)/log(1024)
			// ≈ 1.06, so exp is 1, charAt(0) gives the prefix Ki and the result is 1.5 KiB.
			int exp = (int) (Math.log(bytes) / Math.log(1024));
			String pre = "KMGTPE".charAt(exp-1) + "i"; //$NON-NLS-1$ //$NON-NLS-2$
			result = String.format("%.1f %sB", bytes / Math.pow(1024, exp), pre); //$NON-NLS-1$
		}
		
		return result;
	}

}
