package com.mirivio.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.collection.LruCache;

import com.mirivio.android.Application;
import com.mirivio.android.screens.home.SimpleMap;

/**
 * Memory LRU cache of bitmaps, bounded by total bitmap bytes rather than by entry count.
 */
public class ImageCache implements SimpleMap<String, Bitmap> {

    private LruCache<String, Bitmap> mMemoryCache;

    @Override
    public boolean containsKey(String key) {
        // Reading through get() counts as a use and moves the entry to the most recently used end.
        Bitmap bitmap = get(key);
        return bitmap != null;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        // An existing entry is kept; a second put for the same key is ignored.
        if (get(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    @Override
    public Bitmap get(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Clears the cache.
     */
    public void clear() {
        mMemoryCache.evictAll();
    }

    /**
     * Removes an entry from the cache.
     *
     * @param key key of the entry to be removed
     * @return previous value of the removed entry
     */
    public Bitmap remove(String key) {
        return mMemoryCache.remove(key);
    }

    public int size() {
        return mMemoryCache.size();
    }

    /**
     *
     * @param cacheSize  Size of the total cache available as a fraction of the memory class of the device (eg. cacheSize = 2 is half of the memory class and 4 is a
     * quarter of the memory class).
     */
    public ImageCache(int cacheSize) {
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        ActivityManager am = (ActivityManager) Application.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final int memoryClass = am.getMemoryClass();

        // Use 1/cacheSize of the available memory for this memory cache.
        final int memCacheSize = (memoryClass * 1024 * 1024) / cacheSize;

        mMemoryCache = new LruCache<String, Bitmap>(memCacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in bytes so the limit above is in the same unit.
                return ImageHelper.INSTANCE.getBitmapByteCount(value);
            }
        };
    }


}
