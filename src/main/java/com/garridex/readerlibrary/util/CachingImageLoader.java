/*
 * Keyed bitmap lookup whose results arrive through Callback.onBitmapLoaded with the requested key.
 */
package com.garridex.readerlibrary.util;

import android.graphics.Bitmap;

public interface CachingImageLoader {
    boolean getImage(String imageKey, Callback callback);

    public static interface Callback {
        public void onBitmapLoaded(String imageKey, Bitmap bitmap);
    }
}
