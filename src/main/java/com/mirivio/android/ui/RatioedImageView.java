/*
 * Sizes an image view to dimensions derived from its drawable's intrinsic size and an available
 * canvas, instead of the plain ImageView measurement. onMeasure tries ratioedMeasure first. It
 * declines, falling back to the superclass, when there is no drawable, when both specs are
 * EXACTLY, or when no canvas side can be found. Each canvas side is the configured max from the
 * styleable, or the spec size minus padding when no max was set. The app's image helper turns the
 * canvas and intrinsic size into image dimensions, and padding is added back. The result is
 * memoized in sizeCache, which every image or padding setter clears.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.views.ColorHitStateImageView;

public class RatioedImageView extends ColorHitStateImageView {

	/**
	 * Bounds in pixels read from the styleable; the default MATCH_PARENT value (-1) means no
	 * bound, so ratioedMeasure takes the spec size minus padding instead.
	 */
	private int maxWidth;
	private int maxHeight;
	
	/**
	 * Last measured result, keyed only by canvas size; it stays valid only because each setter
	 * below nulls it whenever the drawable or padding changes.
	 */
	private RatioedSizeResult sizeCache;
	
	public RatioedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public RatioedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioedImageView);
		
		// styleable index 1: max width, index 0: max height
		maxWidth = a.getDimensionPixelSize(1, ViewGroup.LayoutParams.MATCH_PARENT);
		maxHeight = a.getDimensionPixelSize(0, ViewGroup.LayoutParams.MATCH_PARENT);
		
		a.recycle();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Cleared before the new image is applied, so the next measure recomputes from the new
		// intrinsic size rather than reusing a size keyed on an unchanged canvas.
		clearSizeCache();
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageResource(int resId) {
		clearSizeCache();
		super.setImageResource(resId);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		clearSizeCache();
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageURI(Uri uri) {
		clearSizeCache();
		super.setImageURI(uri);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		clearSizeCache();
		super.setPadding(left, top, right, bottom);
	}

	@Override
	public void setPaddingRelative(int start, int top, int end, int bottom) {
		clearSizeCache();
		super.setPaddingRelative(start, top, end, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Layout-editor previews skip the image helper entirely, and every case ratioedMeasure
		// declines gets ImageView's own measurement.
		if (isInEditMode() || !ratioedMeasure(widthMeasureSpec, heightMeasureSpec)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private boolean ratioedMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable == null) return false;
		
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// With both sides fixed by the parent there is nothing to derive, so the default
		// measurement is kept.
		if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) return false;
		
		final int paddingBottom = getPaddingBottom();
		final int paddingTop = getPaddingTop();
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		
		int measuredImageWidth;
		int measuredImageHeight;
		
		// A configured max becomes the canvas as is, with no padding subtracted; padding is taken
		// off only when the canvas comes from the spec size.
		int canvasWidth = maxWidth;
		int canvasHeight = maxHeight;
		if (canvasWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
			if (widthMode == MeasureSpec.UNSPECIFIED) {
				// No limit from either the parent or a max, so this side contributes 0 and the
				// helper works from the other side alone.
				canvasWidth = 0;
			} else {
				// -----|----------|----
				//     max         RawSize
				// RawSize - padding
				canvasWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
			}
		}
		if (canvasHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
			if (heightMode == MeasureSpec.UNSPECIFIED) {
				canvasHeight = 0;
			} else {
				// -----|----------|----
				//     max         RawSize
				// RawSize - padding
				canvasHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom;
			}
		}

		// Gives up only when both sides are unknown; UNSPECIFIED width with AT_MOST 500 height and
		// 10px top and bottom padding still proceeds with a canvas of 0 x 480.
		if (canvasWidth <= 0 && canvasHeight <= 0) {
			return false;
		}

		RatioedSizeResult sizeCache = loadSizeCache();
		// A hit skips the image helper; the stored sizes already include padding.
		if (sizeCache != null && sizeCache.matchesInput(canvasWidth, canvasHeight)) {
			setMeasuredDimension(measureSizeExactly(sizeCache.outWidth), measureSizeExactly(sizeCache.outHeight));
			return true;
		}
		
		int rawImageWidth = drawable.getIntrinsicWidth();
		int rawImageHeight = drawable.getIntrinsicHeight();
		
		int[] imageSize = Application.getAppComponent().imageHelper().getScaledDimensions(canvasWidth, canvasHeight, rawImageWidth, rawImageHeight);
		
		// Padding is added back so the view wraps the scaled image; a helper result of 1048 x 786
		// with 16px on every side gives 1080 x 818.
		measuredImageWidth = imageSize[0] + paddingLeft + paddingRight;
		measuredImageHeight = imageSize[1] + paddingTop + paddingBottom;
		
		saveSizeCache(canvasWidth, canvasHeight, measuredImageWidth, measuredImageHeight);
		setMeasuredDimension(measureSizeExactly(measuredImageWidth), measureSizeExactly(measuredImageHeight));
		return true;
	}

	/**
	 * Packs the value into an EXACTLY spec and reads back its size part, so only the bits a spec
	 * can hold survive; ordinary pixel sizes come back unchanged.
	 */
	private int measureSizeExactly(int measuredImageWidth) {
		return MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(measuredImageWidth, MeasureSpec.EXACTLY));
	}

	private RatioedSizeResult loadSizeCache() {
		return sizeCache;
	}
	
	private void clearSizeCache() {
		sizeCache = null;
	}
	
	private void saveSizeCache(int canvasWidth, int canvasHeight, int measuredImageWidth, int measuredImageHeight) {
		sizeCache = new RatioedSizeResult(canvasWidth, canvasHeight, measuredImageWidth, measuredImageHeight);
	}

	@Override
	protected boolean shouldUseHitStateByDefault() {
		return false;
	}

	/**
	 * Immutable pairing of the canvas that was measured (in) with the padded view size produced
	 * for it (out).
	 */
	protected static class RatioedSizeResult {
		final int inWidth;
		final int inHeight;
		final int outWidth;
		final int outHeight;
		
		RatioedSizeResult(int inWidth, int inHeight, int outWidth, int outHeight) {
			this.inWidth = inWidth;
			this.inHeight = inHeight;
			this.outWidth = outWidth;
			this.outHeight = outHeight;
		}
		
		boolean matchesInput(int width, int height) {
			return width == inWidth && height == inHeight;
		}
	}
}
