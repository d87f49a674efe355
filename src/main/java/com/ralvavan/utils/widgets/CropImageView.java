/*
 * Draws a bitmap inside a sub-rectangle of the view by setting the image matrix. The bitmap's
 * intrinsic size and the view size are stored as each becomes known. Once both are positive,
 * applyTransform maps the whole image onto the content rectangle, which is given as fractions of
 * the view, using the chosen fit mode.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

public class CropImageView extends ImageView
{
	protected int _imgWidth, _imgHeight, _viewWidth, _viewHeight = 0;
	protected RectF _originRect, _destRect;
	/**
	 * Fractions of the view size; the default covers the whole view.
	 */
	protected RectF _relativeContentRect = new RectF(0, 0, 1f, 1f);
	protected float[] _matrixRecycle;
	protected Matrix _currentCropMatrix;
	protected Matrix.ScaleToFit _fitMode = Matrix.ScaleToFit.CENTER;
	/**
	 * Filled from the first transform made with a known image size, then kept.
	 */
	protected float _fitImgScaleX, _fitImgScaleY, _fitImgWidth, _fitImgHeight;

	public CropImageView(Context context)
	{
		super(context);
		_originRect = new RectF();
		_destRect = new RectF();
		_matrixRecycle = new float[9];

		super.setScaleType(ImageView.ScaleType.MATRIX);

		_currentCropMatrix = new Matrix();
	}

	/**
	 * Any requested scale type is replaced by MATRIX, because the image matrix set by
	 * applyTransform only takes effect in that mode.
	 */
	@Override
	public void setScaleType(ImageView.ScaleType scaleType)
	{
		// Ensure only MATRIX scale type is set
		super.setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		if (bm != null)
		{
			applySize(getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		}
	}

	protected void applySize(int w, int h)
	{
		_imgWidth = w;
		_imgHeight = h;

		// With a zero width or height, the origin rectangle stays as it was and no transform is
		// applied.
		if (_imgWidth > 0 && _imgHeight > 0)
		{
			_originRect = new RectF(0, 0, _imgWidth, _imgHeight);
			if (_viewWidth > 0 && _viewHeight > 0)
			{
				applyTransform(_viewWidth, _viewHeight);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		_viewWidth = w;
		_viewHeight = h;

		applyTransform(w, h);
	}

	protected void applyTransform()
	{
		applyTransform(getWidth(), getHeight());
	}

	public void setMatrixFitMode(Matrix.ScaleToFit fitMode)
	{
		this._fitMode = fitMode;
	}

	protected void applyTransform(int viewWidth, int viewHeight)
	{
		// An empty content rectangle skips the rebuild, so the previous matrix is set again
		// unchanged.
		if (!_relativeContentRect.isEmpty())
		{
			_currentCropMatrix.reset();
			_destRect.left = _relativeContentRect.left * viewWidth;
			_destRect.top = _relativeContentRect.top * viewHeight;
			_destRect.right = _destRect.left + (_relativeContentRect.width() * viewWidth);
			_destRect.bottom = _destRect.top + (_relativeContentRect.height() * viewHeight);

			// Apply crop rect using the current fit mode (CENTER by default).
			_currentCropMatrix.setRectToRect(_originRect, _destRect, _fitMode);

			if (_fitImgWidth <= 0 && _imgWidth > 0 && _imgHeight > 0)
			{
				_currentCropMatrix.getValues(_matrixRecycle);
				_fitImgScaleX = _matrixRecycle[Matrix.MSCALE_X];
				_fitImgScaleY = _matrixRecycle[Matrix.MSCALE_Y];
				_fitImgWidth = _fitImgScaleX * _imgWidth;
				_fitImgHeight = _fitImgScaleY * _imgHeight;
			}
		}

		setImageMatrix(_currentCropMatrix);
	}

	/**
	 * The rectangle is read as view fractions and only takes effect on the next applyTransform,
	 * such as after a size change or a new bitmap.
	 */
	public void setRelativeContentRect(RectF absoluteRect)
	{
		_relativeContentRect.set(absoluteRect);
	}

	public void setAbsoluteContentRect(RectF absoluteRect)
	{
		if (_imgWidth == 0 || _imgHeight == 0)
		{
			throw new IllegalStateException(
					"setAbsoluteContentRect() need a bitmap to be set in order to compute relative coords !");
		}
		// Pixel coordinates are divided by the image size, and applyTransform later multiplies
		// them by the view size: in a 400x200 image, (100, 50, 300, 150) becomes (0.25, 0.25,
		// 0.75, 0.75), which maps to (200, 100, 600, 300) in an 800x400 view.
		_relativeContentRect.set(absoluteRect.left * 1f / _imgWidth, absoluteRect.top * 1f / _imgHeight, absoluteRect.right * 1f / _imgWidth,
				absoluteRect.bottom * 1f / _imgHeight);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
}
