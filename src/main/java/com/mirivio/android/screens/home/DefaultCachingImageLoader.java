/*
 * Loads bitmaps by key through an ImageLoader, keeps them in an LRU cache, and merges concurrent
 * requests for one key into a single background load. getImage answers a cache hit at once. On a
 * miss it queues the caller's callback under the key, and only the first queued caller submits a
 * load to the task pool. When the load succeeds, cacheBitmap stores the bitmap, calls every queued
 * callback and clears the queue; on failure the queue is dropped without calling anyone.
 * getDefaultInstance lazily creates one process-wide instance built on the cover cache.
 */
package com.mirivio.android.screens.home;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.garridex.readerlibrary.tasks.BackgroundTaskPool;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.mirivio.android.providers.Cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultCachingImageLoader implements CachingImageLoader {
    
    private static DefaultCachingImageLoader defaultInstance = null;
    
    public static synchronized CachingImageLoader getDefaultInstance() {
        
        if (defaultInstance == null) {
            defaultInstance = new DefaultCachingImageLoader(new DefaultImageLoader(), asSimpleMap(Cache.getCoverCache()));
        }
        
        return defaultInstance;
    }

    /** The cover cache seen through SimpleMap; a key is present while its bitmap is cached. */
    private static SimpleMap<String, Bitmap> asSimpleMap(final LruCache<String, Bitmap> cache) {
        return new SimpleMap<String, Bitmap>() {
            @Override
            public Bitmap get(String key) {
                return cache.get(key);
            }

            @Override
            public void put(String key, Bitmap value) {
                cache.put(key, value);
            }

            @Override
            public boolean containsKey(String key) {
                // Uses get because LruCache has no containsKey; that get also counts as a use of
                // the entry.
                return cache.get(key) != null;
            }
        };
    }
    
    private ImageLoader mLoader;
    private SimpleMap<String, Bitmap> mCache;
    /**
     * Callbacks waiting on a load, keyed by image key; an empty or absent list means no load is
     * running for that key.
     */
    private Map<String, List<Callback>> mAssignments;
    private BackgroundTaskPool mTaskPool;
        
    public DefaultCachingImageLoader(ImageLoader loader, SimpleMap<String, Bitmap> cache) {
        mLoader = loader;
        mCache = cache;
        mAssignments = new HashMap<String, List<Callback>>();
        mTaskPool = new BackgroundTaskPool(10);
    }
    
    @Override
    public boolean getImage(final String key, Callback callback) {
        // Ends true only when the callback was already called from the cache; a null key calls
        // nothing and returns false.
        boolean loaded = false;
        
        if (key != null) {
            List<Callback> callbacksForKey = getCallbacks(key); 
            if (mCache.containsKey(key)) {
                callback.onBitmapLoaded(key, mCache.get(key));
                loaded = true;
            } else {
                // Only the first caller for a key starts a load; later callers wait for it
                boolean shouldLoad = callbacksForKey.isEmpty();
                callbacksForKey.add(callback);
                        
                // Example: views A then B ask for K before it is cached. A finds an empty list and
                // submits the load, B finds [A] and only queues, and on success both get the
                // bitmap.
                if (shouldLoad) {
                    mTaskPool.submit(new BackgroundTaskPool.BackgroundTask<Bitmap>() {
                        @Override
                        protected int getPriority() {
                            // All image loads have the same priority.
                            return 0;
                        }

                        @Override
                        protected Bitmap doInBackground() {
                            return mLoader.getBitmap(key);
                        }
                        
                        @Override
                        protected void onPostExecute(Bitmap result) {
                            if (result != null) {
                                cacheBitmap(key, result);
                            } else {
                                // Dropping the entry lets the next request for this key start a
                                // new load; the queued callbacks are never called.
                                mAssignments.remove(key);
                            }
                        }
                    });
                }
            }
                
        }
        return loaded;
    }
    
    private synchronized List<Callback> getCallbacks(String key) {
        List<Callback> result = mAssignments.get(key);
        if (result == null) {
            result = new ArrayList<Callback>();
            mAssignments.put(key, result);
        }
        
        return result;
    }
    
    private synchronized void cacheBitmap(String key, Bitmap bitmap) {
        mCache.put(key, bitmap);
        // The list is read under the same lock as getCallbacks, so no caller can join it while it
        // is being drained.
        for (Callback callback : getCallbacks(key)) {
            callback.onBitmapLoaded(key, bitmap);
        }
        mAssignments.remove(key);
    }

}
