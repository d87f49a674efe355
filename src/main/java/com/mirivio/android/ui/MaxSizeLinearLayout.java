/*
 * Caps how large a LinearLayout can measure, using dimension resource IDs from XML attributes or
 * the setters, where an ID of 0 leaves that axis unlimited. Measuring happens in two steps. The
 * incoming specs are first shrunk so the children lay out within the cap. The measured size is
 * then clamped too, because limitSpec passes an UNSPECIFIED spec through unchanged and that spec
 * could still measure larger.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirivio.android.R;

/**
 * A linear layout that limits its width and height to the dimension resources given by
 * maxWidthID and maxHeightID (0 means no limit).
 */
public class MaxSizeLinearLayout extends LinearLayout {

    /**
     * These hold resource IDs, not pixels. They are resolved through getResources() on every
     * measure, so a new ID takes effect on the next layout pass.
     */
    private int maxWidthID;
    private int maxHeightID;

    public MaxSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaxSizeLinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeLinearLayout, defStyle, 0);

            // Styleable index 1 fills the width ID and index 0 the height ID. Both stay 0 when
            // attrs is null.
            maxWidthID = a.getResourceId(1, 0);
            maxHeightID = a.getResourceId(0, 0);

            a.recycle();
        }
    }

    /**
     * Only AT_MOST and EXACTLY specs carry a size to shrink, and the mode is kept. Example:
     * AT_MOST 800 px with a 600 px cap becomes AT_MOST 600, while AT_MOST 500 is returned as is.
     */
    private int limitSpec(int spec, int maxSize) {
        if (maxSize != 0) {
            int specMode = MeasureSpec.getMode(spec);
            if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
                int maxDimen = getResources().getDimensionPixelSize(maxSize);
                int spaceSpec = MeasureSpec.getSize(spec);
                if (spaceSpec > maxDimen && maxDimen > 0) {
                    spec = MeasureSpec.makeMeasureSpec(maxDimen, specMode);
                }
            }
        }
        return spec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limitSpec(widthMeasureSpec, maxWidthID), limitSpec(heightMeasureSpec, maxHeightID));
        // A resolved cap of 0 or less is treated as no limit on that axis.
        if (maxWidthID != 0 || maxHeightID != 0) {
            int maxWidth = maxWidthID == 0 ? 0 : getResources().getDimensionPixelSize(maxWidthID);
            int maxHeight = maxHeightID == 0 ? 0 : getResources().getDimensionPixelSize(maxHeightID);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (maxWidth > 0 && width > maxWidth) {
                width = maxWidth;
            }
            if (maxHeight > 0 && height > maxHeight) {
                height = maxHeight;
            }
            setMeasuredDimension(width, height);
        }
    }

    public void setMaxWidthID(int id) {
        maxWidthID = id;
    }

    public void setMaxHeightID(int id) {
        maxHeightID = id;
    }
}
