package com.ralvavan.utils.cache;

import android.graphics.Bitmap;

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
}
