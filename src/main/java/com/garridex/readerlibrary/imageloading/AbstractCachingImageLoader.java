/*
 * Base for image loaders that merge concurrent requests for the same key. Each getImage call parks
 * its callback in a shared map, and only the first waiting request for a key starts loadAsync. A
 * subclass reports the outcome through onBitmapLoaded or onBitmapLoadFailed, and both clear that
 * key's waiters.
 */
package com.garridex.readerlibrary.imageloading;

import android.graphics.Bitmap;

import com.garridex.readerlibrary.util.CachingImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractCachingImageLoader implements CachingImageLoader {
    private Map<String,List<Callback>> mAssignments = new HashMap<String, List<Callback>>();

    @Override
    public boolean getImage(String imageKey, Callback callback) {
        boolean loaded = false;
        if (imageKey != null) {
            // A cache hit is answered by loadFromCache itself and never joins the waiting list,
            // and the default implementation here always misses.
            if (!loadFromCache(imageKey, callback)) {
                boolean shouldLoad;
                synchronized (this) {
                    List<Callback> callbacksForKey = getCallbacks(imageKey);
                    // The check and the add happen under one lock, so two threads can't both see
                    // an empty list and start the same load twice.
                    shouldLoad = callbacksForKey.isEmpty();
                    callbacksForKey.add(callback);
                }
                if (shouldLoad) {
                    loadAsync(imageKey);
                }
            } else {
                loaded = true;
            }
        }
        return loaded;
    }

    private synchronized List<Callback> getCallbacks(String imageKey) {
        List<Callback> result = mAssignments.get(imageKey);
        if (result == null) {
            result = new ArrayList<Callback>();
            mAssignments.put(imageKey, result);
        }
        return result;
    }

    protected boolean loadFromCache(String imageKey, Callback callback) {
        return false;
    }

    protected abstract void loadAsync(String imageKey);

    protected synchronized void onBitmapLoaded(String key, Bitmap bitmap) {
        for (Callback callback : getCallbacks(key)) {
            callback.onBitmapLoaded(key, bitmap);
        }
        mAssignments.remove(key);
    }

    /**
     * Waiting callbacks are dropped without being called, so the next request for this key starts
     * a fresh load.
     */
    protected synchronized void onBitmapLoadFailed(String key) {
        mAssignments.remove(key);
    }
}
