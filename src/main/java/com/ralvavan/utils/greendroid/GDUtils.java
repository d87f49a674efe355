/*
 * Lazily creates one image cache and one loader thread pool per process and hands the same objects
 * back on later calls. Both getters are synchronized, so concurrent first calls create a single
 * instance.
 */
package com.ralvavan.utils.greendroid;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The image cache and the executor that every ImageLoader of the app shares.
 */
public class GDUtils {

    private static final int LOADER_THREADS = 5;

    private static ImageCache sImageCache;
    private static ExecutorService sExecutor;

    public static synchronized ImageCache getImageCache(Context context) {
        if (sImageCache == null) {
            // The cache budget is an eighth of the maximum heap in bytes; e.g. a 256 MB heap gives
            // a 32 MB cache.
            sImageCache = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return sImageCache;
    }

    public static synchronized ExecutorService getExecutor(Context context) {
        if (sExecutor == null) {
            // At most five loads run at once; later tasks wait in the pool's queue.
            sExecutor = Executors.newFixedThreadPool(LOADER_THREADS);
        }
        return sExecutor;
    }
}
