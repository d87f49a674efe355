package com.ralvavan.utils.greendroid;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache ImageLoader fills with the bitmaps it loads, bounded to a share of the heap (in bytes).
 */
public class ImageCache {

    private final LruCache<String, Bitmap> mCache;

    public ImageCache(int maxBytes) {
        mCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public void put(String key, Bitmap bitmap) {
        mCache.put(key, bitmap);
    }

    /** Empties the cache, e.g. when memory runs out. */
    public void flush() {
        mCache.evictAll();
    }
}
