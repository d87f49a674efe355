package com.mirivio.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * An image view that increases an image to a size as close to the maximum height
 * or width allowed while keeping the correct size ratio for the image.
 */
public class FullSizeImageView extends RatioedWithMaxSizeImageView {

    public FullSizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullSizeImageView(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean ratioedMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no drawable there is no intrinsic size to scale from, so this returns false.
        // Otherwise the bounds come from each measure spec with maxWidthValue or maxHeightValue,
        // and the intrinsic size gives the ratio to keep.
        Drawable image = getDrawable();
        boolean measured = false;

        if (image != null) {
            int maxWidth = getMax(widthMeasureSpec, maxWidthValue);
            int maxHeight = getMax(heightMeasureSpec, maxHeightValue);

            int idealWidth = image.getIntrinsicWidth();
            int idealHeight = image.getIntrinsicHeight();

            measured = ratioedMeasure(maxWidth, maxHeight, idealWidth, idealHeight);
        }

        return measured;
    }

}
