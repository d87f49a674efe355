/*
 * Picks the scale type by comparing the bitmap's aspect ratio with that of the padded content
 * area. Images wider than the area are aligned to its bottom with FIT_END, and all others are
 * centered.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class FitBottomImageView extends AsyncImageView
{
	private int _thisImgMaxHeight;
	private int _thisImgMaxWidth;
	private float _imgRatio = -1;
	private boolean _enableFitBottom = true;

	public FitBottomImageView(Context context)
	{
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		_thisImgMaxWidth = w - getPaddingLeft() - getPaddingRight();
		_thisImgMaxHeight = h - getPaddingTop() - getPaddingBottom();
		refreshScaleType();
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		if (bm != null)
		{
			_imgRatio = (float) ((float) (bm.getWidth()) * (1f / (float) (bm.getHeight())));
		}
		// The ratio is updated and the scale type chosen before the bitmap reaches the parent; a
		// null bitmap keeps the previous ratio.
		refreshScaleType();
		super.setImageBitmap(bm);
	}

	private void refreshScaleType()
	{
		if (_enableFitBottom && _imgRatio != -1F && _thisImgMaxWidth > 0 && _thisImgMaxHeight > 0)
		{
			float thisRatio = _thisImgMaxWidth * 1f / _thisImgMaxHeight;
			// With a 300x400 area (ratio 0.75), an 800x600 bitmap (ratio 1.33) gets FIT_END.
			if (_imgRatio > thisRatio)
			{
				if (!getScaleType().equals(ImageView.ScaleType.FIT_END))
				{
					setScaleType(ImageView.ScaleType.FIT_END);
				}
			}
			else
			{
				if (!getScaleType().equals(ImageView.ScaleType.FIT_CENTER))
				{
					setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
		}
	}

	@Override
	public void setEnableFitBottom(boolean enableFitBottom)
	{
		_enableFitBottom = enableFitBottom;
		refreshScaleType();
	}

}
