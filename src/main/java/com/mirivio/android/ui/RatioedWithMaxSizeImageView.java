/*
 * Sizes an image view to scaled drawable dimensions, bounded both by the parent's spec and by
 * optional max width and height values, where a value of 0 means no max. The spec overload of
 * ratioedMeasure turns each spec and max into a bound via getMax and supplies the raw size. The
 * four-int overload subtracts padding, asks the app's image helper for dimensions, and measures
 * the superclass with EXACTLY specs of the padded result. Whenever either overload returns false,
 * onMeasure uses the default measurement. With no drawable, the view can optionally take the full
 * max box when useMaxSizeIfNoImage is set.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.util.PixelValue;
import com.mirivio.android.util.ResourcePixelValue;
import com.mirivio.android.views.ColorHitStateImageView;

public class RatioedWithMaxSizeImageView extends ColorHitStateImageView {
	
	/**
	 * Never null after construction: the setters replace null with PixelValue.ZERO, so get() can
	 * be called without checks.
	 */
	protected PixelValue maxWidthValue;
	protected PixelValue maxHeightValue;
	/**
	 * Lets an empty view reserve the max box, but only when both maxes are nonzero.
	 */
	protected boolean useMaxSizeIfNoImage;

	public RatioedWithMaxSizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public RatioedWithMaxSizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RatioedWithMaxSizeImageView(Context context) {
		super(context);
		init(context, null);
	}
	
	protected void init(Context context, AttributeSet attrs) {
		if (context != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioedWithMaxSizeImageView);
			
			// styleable index 1: max width, 0: max height, 2: use max size if no image
			int maxWidthID = a.getResourceId(1, 0);
			int maxHeightID = a.getResourceId(0, 0);
			useMaxSizeIfNoImage = a.getBoolean(2, false);
			
			a.recycle();
			setMaxWidthID(maxWidthID);
			setMaxHeightID(maxHeightID);
		} else {
			// Without a context, no attributes can be read, so both maxes start as ZERO.
			setMaxWidthValue(null);
			setMaxHeightValue(null);
		}
	}
	
	public void setMaxHeightID(int maxHeightID) {
		this.setMaxHeightValue(new ResourcePixelValue(getContext(), maxHeightID));
	}
	
	public void setMaxWidthID(int maxWidthID) {
		this.setMaxWidthValue(new ResourcePixelValue(getContext(), maxWidthID));
	}
	
	public void setMaxHeightValue(PixelValue maxHeight) {
		if (maxHeight == null) {
			this.maxHeightValue = PixelValue.ZERO;
		} else {
			this.maxHeightValue = maxHeight;
		}
	}
	
	public void setMaxWidthValue(PixelValue maxWidth) {
		if (maxWidth == null) {
			this.maxWidthValue = PixelValue.ZERO;
		} else {
			this.maxWidthValue = maxWidth;
		}
	}
	
	@Override
    protected void onMeasure(int widthSpec, int heightSpec) {
	    if (!ratioedMeasure(widthSpec, heightSpec)) {
	    	super.onMeasure(widthSpec, heightSpec);
	    }
    }
	
	protected boolean ratioedMeasure(int widthSpec, int heightSpec) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			// Without a drawable there is no intrinsic size, so the view is sized only when the
			// flag is on and both maxes exist.
			if (!useMaxSizeIfNoImage || maxWidthValue.get() == 0 || maxHeightValue.get() == 0) return false;
			
			int maxWidth = getMax(widthSpec, maxWidthValue);
			int maxHeight = getMax(heightSpec, maxHeightValue);
			// The bounded box doubles as the raw image size, so the helper scales a shape with the
			// box's own proportions into the box less padding.
			return ratioedMeasure(maxWidth, maxHeight, maxWidth, maxHeight);
		}
		// With no maxes at all, ratioed sizing still applies when both specs are AT_MOST, as for
		// wrap_content in a bounded parent; otherwise the default measure is used.
		if (maxWidthValue.get() == 0 && maxHeightValue.get() == 0 &&
			(MeasureSpec.getMode(widthSpec) != MeasureSpec.AT_MOST || MeasureSpec.getMode(heightSpec) != MeasureSpec.AT_MOST)) return false;

		int maxWidth = getMax(widthSpec, maxWidthValue);
		int maxHeight = getMax(heightSpec, maxHeightValue);
		

		int rawImageWidth = drawable.getIntrinsicWidth();
		int rawImageHeight = drawable.getIntrinsicHeight();

		// An UNSPECIFIED side with no max has no bound, so the image's intrinsic size becomes that
		// bound.
		if (maxWidth <= 0 && MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) {
			maxWidth = rawImageWidth;
		}
		
		if (maxHeight <= 0 && MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
			maxHeight = rawImageHeight;
		}
		
		return ratioedMeasure(maxWidth, maxHeight, rawImageWidth, rawImageHeight);
	}

	protected boolean ratioedMeasure(int maxWidth, int maxHeight, int rawImageWidth, int rawImageHeight) {
		final int paddingBottom = getPaddingBottom();
		final int paddingTop = getPaddingTop();
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		
		int canvasWidth = maxWidth - paddingLeft - paddingRight;
		int canvasHeight = maxHeight - paddingTop - paddingBottom;

		// Either side at or below zero declines; a max of 20 with 10px padding on both sides
		// leaves 0 and falls back.
		if (canvasWidth <= 0 || canvasHeight <= 0) return false;
		
		int[] imageSize = Application.getAppComponent().imageHelper().getScaledDimensions(canvasWidth, canvasHeight, rawImageWidth, rawImageHeight);
		
		int measuredImageWidth = imageSize[0] + paddingLeft + paddingRight;
		int measuredImageHeight = imageSize[1] + paddingTop + paddingBottom;
		
		if (measuredImageWidth > 0 && measuredImageHeight > 0) {
			int widthSpec = MeasureSpec.makeMeasureSpec(measuredImageWidth, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(measuredImageHeight, MeasureSpec.EXACTLY);
			// Both specs are EXACTLY, so the superclass measurement settles on exactly the padded
			// helper size.
			super.onMeasure(widthSpec, heightSpec);
			return true;
		}
		
		return false;
	}

	/**
	 * AT_MOST and EXACTLY give the smaller of max and spec size, or the spec size when there is no
	 * max; UNSPECIFIED gives the max itself. For example, AT_MOST 720 with max 400 gives 400,
	 * without a max gives 720, and UNSPECIFIED without a max gives 0.
	 */
	protected int getMax(int spec, PixelValue value) {
		int size = MeasureSpec.getSize(spec);
        final boolean hasMax = value.get() != 0;
		final int max = hasMax ? value.get() : 0;
		int maxSpecSize;
		
		switch (MeasureSpec.getMode(spec)) {
			case MeasureSpec.AT_MOST:
			case MeasureSpec.EXACTLY: {
				maxSpecSize = hasMax ? Math.min(max, size) : size;
				break;
			}
			
			case MeasureSpec.UNSPECIFIED:
			default: 
				maxSpecSize = max;
				break;
		}	
		return maxSpecSize;
	}

	@Override
	protected boolean shouldUseHitStateByDefault() {
		return false;
	}
}
