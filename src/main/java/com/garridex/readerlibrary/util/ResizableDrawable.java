package com.garridex.readerlibrary.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Shows a drawable at a given intrinsic size, so a placeholder takes the size of the image that
 * will replace it.
 */
public class ResizableDrawable extends LayerDrawable {
    private final int mWidth;
    private final int mHeight;

    public ResizableDrawable(Drawable drawable, int width, int height) {
        super(new Drawable[]{drawable});
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }
}
