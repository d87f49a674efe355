package com.mirivio.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Keeps the most recently used images decoded from files, at most maxEntries of them, each decoded
 * at a size close to width x height (and scaled to fit within it when scaleToFit is set).
 */
public class BitmapCache {

    private final LruCache<String, Bitmap> mCache;
    private final int mWidth;
    private final int mHeight;
    private final boolean mScaleToFit;

    public BitmapCache(int maxEntries, int width, int height, boolean scaleToFit) {
        mCache = new LruCache<>(Math.max(1, maxEntries));
        mWidth = width;
        mHeight = height;
        mScaleToFit = scaleToFit;
    }

    /** The cached image for the path, or null when it has not been loaded. */
    public Bitmap get(String path) {
        return mCache.get(path);
    }

    /**
     * Decodes the image at the path, caches and returns it; null when the file cannot be decoded.
     * Slow: call it off the main thread.
     */
    public Bitmap load(String path) {
        Bitmap cached = mCache.get(path);
        if (cached != null) {
            return cached;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (mWidth > 0 && mHeight > 0
                && bounds.outWidth / (options.inSampleSize * 2) >= mWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= mHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (mScaleToFit && mWidth > 0 && mHeight > 0
                && (bitmap.getWidth() > mWidth || bitmap.getHeight() > mHeight)) {
            float scale = Math.min((float) mWidth / bitmap.getWidth(), (float) mHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        mCache.put(path, bitmap);
        return bitmap;
    }

    public void clear() {
        mCache.evictAll();
    }
}
