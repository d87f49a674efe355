/*
 * Holds a bitmap that only this package can wrap; other code can only read it back.
 */
package com.mirivio.android.providers.images;

import android.graphics.Bitmap;

public class BitmapWrapper {
    private final Bitmap mBitmap;

    /* package */ BitmapWrapper(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap unwrap() {
        return mBitmap;
    }
}
