package com.ralvavan.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ReusedBitmapCache {

    /**
     * Insertion-ordered map whose weak values let bitmaps be collected while their keys remain.
     */
    private LinkedHashMap<String, WeakReference<Bitmap>> _cache;

    /**
     * The holder class makes the instance lazy and created once.
     */
    private static abstract class ReusedBitmapCacheHolder {
        private static ReusedBitmapCache sInstance = new ReusedBitmapCache();
    }

    private ReusedBitmapCache() {
        _cache = new LinkedHashMap<String, WeakReference<Bitmap>>();
    }

    public static ReusedBitmapCache getInstance() {
        return ReusedBitmapCacheHolder.sInstance;
    }

    /**
     * The bitmap of the file, taken from the cache while it lives, else decoded with the given options, scaled down
     * by powers of two to about the given resolution (null: full size), and kept in the cache.
     */
    public Bitmap decodeBitmap(Context context, String filepath, Point resolution, BitmapFactory.Options options) {
        WeakReference<Bitmap> cached = _cache.get(filepath);
        Bitmap bitmap = cached != null ? cached.get() : null;
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        options.inSampleSize = 1;
        if (resolution != null && resolution.x > 0 && resolution.y > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, bounds);
            while (bounds.outWidth / (options.inSampleSize * 2) >= resolution.x
                    && bounds.outHeight / (options.inSampleSize * 2) >= resolution.y) {
                options.inSampleSize *= 2;
            }
        }
        bitmap = BitmapFactory.decodeFile(filepath, options);
        if (bitmap != null) {
            _cache.put(filepath, new WeakReference<Bitmap>(bitmap));
        }
        return bitmap;
    }
}
