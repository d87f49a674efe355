/*
 * Holds at most one bitmap and returns it again while the requested width, height and config
 * match. Otherwise it recycles the cached bitmap and allocates a new one. Every caller of one
 * reuser receives the same object, so a later draw overwrites earlier content.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.graphics.Bitmap;

public class BitmapReuser {
    private Bitmap cachedBitmap;

    public Bitmap obtainBitmap(int desiredWidth, int desiredHeight, Bitmap.Config desiredConfig) {
        // For example, a cached 1080x1920 RGB_565 bitmap requested as 1080x1800 is recycled and
        // replaced.
        if (!cacheIsOkay(desiredWidth, desiredHeight, desiredConfig)) {
            clear();
            cachedBitmap = createBitmap(desiredWidth, desiredHeight, desiredConfig);
        }
        return cachedBitmap;
    }

    private Bitmap createBitmap(int desiredWidth, int desiredHeight, Bitmap.Config desiredConfig) {
        return Bitmap.createBitmap(desiredWidth, desiredHeight, desiredConfig);
    }

    private boolean cacheIsOkay(int desiredWidth, int desiredHeight, Bitmap.Config desiredConfig) {
        return cachedBitmap != null
                && cachedBitmap.getWidth() == desiredWidth
                && cachedBitmap.getHeight() == desiredHeight
                && cachedBitmap.getConfig() == desiredConfig;
    }

    public void clear() {
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * Null before the first obtainBitmap and after clear.
     */
    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }
}
