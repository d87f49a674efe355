/*
 * Lays out up to three EnlargingImageViews as a bottom-aligned row, centered horizontally with a
 * gutter between neighbours. loadImages sets how many are shown and starts their loads; each
 * finished load calls requestLayout, so measuring and layout rerun with the real image sizes. With
 * an exact width, onMeasure caps each image's width (halved when more than one is shown) and fits
 * the height to the tallest image. onLayout then centers the row on the view's midpoint.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garridex.readerlibrary.view.EnlargingImageView;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.util.images.ImageConfig;

public class TripleImageView extends ViewGroup {
    private static final int DEFAULT_GUTTER = 0;
    private static final int MAX_IMAGES = 3;
    
    private int mGutter;
    private ImageView mImageViews[];
    /**
     * Count of shown images, 0 until loadImages runs; onMeasure and onLayout both read it.
     */
    private int mNumImages;
    
    public TripleImageView(Context context) {
        this(context, null);
    }

    public TripleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.TripleImageView);
        // Falls back to no gutter.
        mGutter = attrArray.getDimensionPixelOffset(R.styleable.TripleImageView_gutter, DEFAULT_GUTTER);
        attrArray.recycle();
        
        mImageViews = new ImageView[MAX_IMAGES];
        // Children are added in reverse, so mImageViews[2] is child 0; later children draw on top,
        // so image 0 is drawn over 1 and 1 over 2 where they overlap.
        for (int i = MAX_IMAGES - 1; i >= 0; i--) {
            EnlargingImageView newView = new EnlargingImageView(context);
            // adjustViewBounds lets each view keep the drawable's aspect ratio when its width is
            // limited by AT_MOST.
            newView.setAdjustViewBounds(true);
            newView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(newView);
            mImageViews[i] = newView;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    void loadImages(String... cacheParams) {
        // Extra keys are dropped and missing slots are hidden: five keys show three images, and
        // two keys leave the third view GONE.
        mNumImages = Math.min(cacheParams.length, MAX_IMAGES);
        for (int i = 0; i < MAX_IMAGES; i++) {
            mImageViews[i].setVisibility(i < mNumImages ? View.VISIBLE : View.GONE);
            if (i < mNumImages) {
                ImageConfig imageConfig = Cache.getImageConfigFromCacheKey(cacheParams[i]);
                Application.getAppComponent().imageProvider()
                        .start(imageConfig.getImageRequestURL())
                        .load(mImageViews[i], ImageHelper.INSTANCE.getImageSavePath(imageConfig))
                        .subscribe(bitmap -> requestLayout(),
                                RxHelper.errorAction(TripleImageView.class.getSimpleName(), "Error loading image"));
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        // Only an exact width gets the custom sizing; any other mode keeps the default ViewGroup
        // measurement.
        if (widthMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example with width 600 and gutter 10: three images give 600 - 20 = 580, halved to
            // 290 each; two give 600 - 10 - 20 = 570, halved to 285; one gives 600 - 20 = 580 with
            // no halving.
            int availableWidth = width - (mNumImages - 1) * mGutter;
            if (mNumImages < MAX_IMAGES)
                availableWidth -= mGutter * 2;
            availableWidth = mNumImages > 1 ? availableWidth / 2 : availableWidth;
            int measureWidth = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
            // An unspecified height lets each image take its natural height for the capped width.
            int measureHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int maxHeight = 0;
            for (int i = 0; i < mNumImages; i++) {
                mImageViews[i].measure(measureWidth, measureHeight);
                maxHeight = Math.max(maxHeight, mImageViews[i].getMeasuredHeight());
            }
            
            // AT_MOST caps the height at the tallest image, UNSPECIFIED takes the tallest image,
            // and EXACTLY keeps the given height.
            height = (heightMode == MeasureSpec.AT_MOST) ? Math.min(height, maxHeight) :
                (heightMode == MeasureSpec.UNSPECIFIED) ? maxHeight : height;
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no images there is nothing to place, and the left array below would be empty.
        if (mNumImages == 0)
            return;
        
        // Bottom edge in local coordinates, less bottom padding; every image is aligned to it.
        int bottom = b - t - getPaddingBottom();
        int left[] = new int[mNumImages];
        left[0] = 0;
        // left[i] is each image's offset from the row start: the previous offset plus the previous
        // width, plus a gutter after the first. Widths 200, 200, 200 with gutter 10 give 0, 210,
        // 420.
        for (int i = 0; i < mNumImages; i++) {
            int margin = (i == 0) ? 0 : mGutter;
            left[i] = left[i] + margin;
            if (i + 1 < mNumImages)
                left[i + 1] = left[i] + mImageViews[i].getMeasuredWidth();
        }
        
        // Odd case, view width 800 with those offsets: shift = 400 - (210 + 100) = 90, so the row
        // spans 90 to 710 around 400. Even case, two images of width 200: shift = 400 - (210 - 5)
        // = 195, so the gap's midpoint lands at 400.
        final int center = mNumImages / 2;
        int shift = (r - l) / 2;
        // For an even number of images, center on the gutter before the middle image.
        // For an odd number of images, center on the middle image.
        if (mNumImages % 2 == 0)
            shift -= left[center] - mGutter / 2;
        else
            shift -= left[center] + mImageViews[center].getMeasuredWidth() / 2;
        
        for (int i = 0; i < mNumImages; i++) {
            ImageView imageView = mImageViews[i];
            int imageLeft = shift + left[i];
            int imageRight = imageLeft + imageView.getMeasuredWidth();
            // Images of different heights share the same bottom edge and differ only in their top.
            int imageTop = bottom - imageView.getMeasuredHeight();
            imageView.layout(imageLeft, imageTop, imageRight, bottom);
        }
    }
}
