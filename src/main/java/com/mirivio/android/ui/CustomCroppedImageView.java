package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirivio.android.R;

/**
 * Behaves pretty much exactly like an ImageView, with the exception that it will crop
 * the bitmap to fill the aspect ratio of the ImageView, either from the bottom or top.
 * <p/>
 * Do not use ScaleType, we depend on full control of the transform matrix, which isn't
 * possible with ScaleType.
 * <p/>
 * Note that we are not interested in padding, only active content, hence all calculations exclude it
 */
@SuppressLint("AppCompatCustomView")
public class CustomCroppedImageView extends ImageView {
    private static final int CUSTOM_CROP_BOTTOM = 1;
    private static final int CUSTOM_CROP_TOP = 0;

    private int mCustomCrop;

    public CustomCroppedImageView(Context context) {
        super(context);
        init(CUSTOM_CROP_TOP);
    }

    public CustomCroppedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getCustomCropAttr(context, attrs));
    }

    public CustomCroppedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(getCustomCropAttr(context, attrs));
    }

    private void init(int customCrop) {
        // MATRIX is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mCustomCrop = customCrop;
    }

    private int getCustomCropAttr(Context context, AttributeSet attrs) {
        final TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomCroppedImageView,
                0, 0);
        try {
            // Unset or unknown values mean a top crop.
            return array.getInteger(0, CUSTOM_CROP_TOP);
        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the frame has its new size, so the matrix uses the final dimensions.
        recomputeMatrix();
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // This runs before super.setFrame, so getWidth and getHeight still report the old frame.
        // onLayout recomputes with the new one.
        recomputeMatrix();
        return super.setFrame(left, top, right, bottom);
    }

    private void recomputeMatrix() {
        if (getDrawable() == null) return;
        Matrix matrix = getImageMatrix();
        final int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        RectF destination = new RectF(0, 0, availableWidth, availableHeight);
        RectF sourceRect = getSourceRect();
        // The source rectangle already has the destination's aspect ratio, so FILL scales without
        // distortion.
        matrix.setRectToRect(sourceRect, destination, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);
    }

    private RectF getSourceRect() {
        final int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        final int imageWidth = getDrawable().getIntrinsicWidth();
        final int imageHeight = getDrawable().getIntrinsicHeight();

        // heightToDisplay is availableHeight * imageWidth / availableWidth. For an image of
        // 200x400 in a view of 100x150, the scale is 0.5 and 300 source rows are shown: rows
        // 100-400 for a bottom crop, or rows 0-300 for a top crop.
        int heightToDisplay = (int) (availableHeight / (availableWidth / (float) imageWidth));

        RectF sourceRect;
        // Any value other than CUSTOM_CROP_BOTTOM crops from the top.
        if (mCustomCrop == CUSTOM_CROP_BOTTOM) {
            sourceRect = new RectF(0, imageHeight - heightToDisplay, imageWidth, imageHeight);
        } else {
            sourceRect = new RectF(0, 0, imageWidth, heightToDisplay);
        }
        return sourceRect;
    }
}
