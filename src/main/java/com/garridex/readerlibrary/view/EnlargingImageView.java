/*
 * Measures the view from its drawable's aspect ratio when its own adjust-bounds flag is set, so
 * the image can grow beyond its intrinsic size to fill the offered width or height. The flag lives
 * in a field of this class, read from a custom attribute and changed through the overridden
 * setter. When the flag is off, there is no drawable or intrinsic size, or neither axis can be
 * fitted, measuring falls back to ImageView.
 */
package com.garridex.readerlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirivio.android.R;

/**
 * ImageView that sizes itself to keep the aspect ratio of its drawable
 */
public class EnlargingImageView extends ImageView {
    private boolean mAdjustViewBounds;

    public EnlargingImageView(Context context) {
        super(context);
    }

    public EnlargingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // adjustViewBounds is kept in our own attribute
        TypedArray myAttrs = getResources().obtainAttributes(attrs, R.styleable.EnlargingImageView);
        // Index 0 of the custom styleable holds the flag; it defaults to false when the attribute
        // is absent.
        mAdjustViewBounds = myAttrs.getBoolean(0, false);
        myAttrs.recycle();
    }

    @Override
    public void setAdjustViewBounds(boolean value) {
        mAdjustViewBounds = value;
        // A new layout pass is requested so onMeasure runs again under the changed flag.
        requestLayout();
    }

    @Override
    public boolean getAdjustViewBounds() {
        return mAdjustViewBounds;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mAdjustViewBounds) {
            Drawable d = getDrawable(); // might be null!
            if(d != null) {
                int intrinsicWidth = d.getIntrinsicWidth();
                int intrinsicHeight = d.getIntrinsicHeight();

                // An intrinsic size of -1 means the drawable has none, so no ratio can be taken.
                if((intrinsicWidth != -1) && (intrinsicHeight != -1)) {
                    // Height over width: a 200 by 100 drawable gives 0.5.
                    float scaleFactor = (float) intrinsicHeight / (float)intrinsicWidth;

                    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

                    if (widthMode != MeasureSpec.UNSPECIFIED) {
                        // With a 600 px width and factor 0.5 the height is 300; it is used if
                        // height is unconstrained or an AT_MOST limit of at least 300 allows it,
                        // otherwise the height-driven case is tried.
                        int newHeight = (int)(widthSize * scaleFactor);
                        if (heightMode == MeasureSpec.UNSPECIFIED || (heightMode == MeasureSpec.AT_MOST && newHeight <= heightSize)) {
                            // we can use any height, or our height is limited by the allowed height. resize
                            setMeasuredDimension(widthSize, newHeight);
                            return;
                        }
                    }

                    if (heightMode != MeasureSpec.UNSPECIFIED) {
                        // Width is derived from height instead: a height of 300 at factor 0.5
                        // gives 600, used if width is unconstrained or an AT_MOST limit allows it.
                        int newWidth = (int)(heightSize / scaleFactor);
                        if (widthMode == MeasureSpec.UNSPECIFIED || (widthMode == MeasureSpec.AT_MOST && newWidth <= widthSize)) {
                            // we can use any width, or our width is limited by the allowed width. resize
                            setMeasuredDimension(newWidth, heightSize);
                            return;
                        }
                    }
                }
            }
        }

        // Reached when, for example, both dimensions are EXACTLY, so neither can be stretched.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
