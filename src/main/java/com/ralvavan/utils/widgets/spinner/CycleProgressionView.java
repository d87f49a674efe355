/*
 * Draws determinate progress as a pie: a stroked ring, a translucent disc inside it, and a wedge
 * that sweeps clockwise from 12 o'clock. setMax and setProgress store float values, and
 * setProgress turns their ratio into a sweep angle and requests a redraw. onDraw paints entirely
 * from the cached fields. The color and ring-width setters only store values, which appear at the
 * next draw.
 */
package com.ralvavan.utils.widgets.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

import com.ralvavan.utils.Pixels;

public class CycleProgressionView extends View {

	/**
	 * Size in dips, read once by init; changing it affects only views created afterwards.
	 */
	public static int PROGRESS_DIAMETER = 45;
	private float _width;
	private float _height;
	private float _ringWidth;
	private int _progressColor;
	private int _ringColor;
	private int _backgroundColor;
	private RectF _progressButtonSize;
	private float _downloadSize;
	private float _downloadProgress;
	private float _arcDegree;
	private Paint _paint;

	private final Runnable _redraw = new Runnable() {

		@Override
		public void run() {
			invalidate();
		}
	};

	public CycleProgressionView(Context context) {
		super(context);

		init();
	}

	private void init() {
		_arcDegree = 0.0f;
		// The default size is converted to pixels here, until setProgressDiameter replaces it with
		// a pixel value.
		_width = Pixels.convertDipsToPixels(getContext(), PROGRESS_DIAMETER);
		_height = Pixels.convertDipsToPixels(getContext(), PROGRESS_DIAMETER);
		// Used as pixels, not converted from dips.
		_ringWidth = 3.0f;
		_progressColor = Color.argb(222, 255, 255, 255);
		_ringColor = Color.WHITE;
		_backgroundColor = Color.argb(50, 55, 55, 55);
		_paint = new Paint();
		_paint.setStyle(Style.FILL);
		_paint.setAntiAlias(true);
		_progressButtonSize = new RectF(0, 0, _width, _height);
	}

	public void setMax(int max) {
		_downloadSize = max;
	}

	public void setProgress(int progress) {
		_downloadProgress = progress;
		calculateArcDegree();
		// postInvalidate allows this to be called from a thread other than the UI thread.
		postInvalidate();
	}

	private void calculateArcDegree() {
		// For example, progress 25 of max 100 gives 90 degrees. If max is unset or 0, progress 0
		// gives NaN and a positive progress gives infinity.
		_arcDegree = (_downloadProgress / _downloadSize) * 360;
	}

	@Override
	synchronized protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		_paint.setStyle(Paint.Style.STROKE);
		_paint.setAntiAlias(true);
		_paint.setColor(_ringColor);
		_paint.setStrokeWidth(_ringWidth);

		// The ring is inset by half the stroke width so it stays inside the square. Both center
		// coordinates use _width, so the drawing assumes a square view.
		canvas.drawCircle(_width / 2, _width / 2, (_width / 2) - (_ringWidth / 2), _paint);
		_paint.setStyle(Style.FILL);
		_paint.setColor(_backgroundColor);
		// The fill radius stops at the ring's inner edge.
		canvas.drawCircle(_width / 2, _width / 2, (_width / 2) - _ringWidth, _paint);
		_paint.setStyle(Style.FILL);

		_paint.setColor(_progressColor);
		// -90 degrees is 12 o'clock. useCenter set to true closes the arc into a wedge across the
		// full square, ring included.
		canvas.drawArc(_progressButtonSize, -90f, _arcDegree, true, _paint);

		// NaN check: the arc could not be computed yet, so try again shortly
		if (_arcDegree != _arcDegree) {
			postDelayed(_redraw, 50);
		}
	}

	public void setProgressColor(int color) {
		_progressColor = color;
	}

	public void setProgressBackgroundColor(int color) {
		_backgroundColor = color;
	}

	public void setProgressRingColor(int color) {
		_ringColor = color;
	}

	public void setProgressDiameter(int diameter) {
		_height = _width = diameter;
		_progressButtonSize = new RectF(0, 0, _width, _height);
	}

	public void setProgressRingWidth(float width) {
		_ringWidth = width;
	}
}
