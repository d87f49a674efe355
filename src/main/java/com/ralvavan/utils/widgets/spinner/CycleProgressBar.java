/*
 * Stacks two full-size, centered children in a FrameLayout: a platform indeterminate spinner and a
 * CycleProgressionView pie that draws determinate progress. Only one is visible at a time; the
 * spinner shows first, and setIndeterminateEnabled switches between them. Progress, max, colors
 * and ring width pass straight through to the pie view. The pie's diameter follows this layout's
 * smaller side when its size changes, or an explicit dip value given to setProgressDiameter.
 */
package com.ralvavan.utils.widgets.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;

@SuppressLint("ViewConstructor")
public class CycleProgressBar extends FrameLayout {

	private CycleProgressionView _progressBarCircle;
	private ProgressBar _progressBarIndeterminate;
	private Handler _handler;

	public CycleProgressBar(Context context) {
		super(context);
		_handler = SafeHandler.getInstance().createHandler();
		buildUI();
	}

	private void buildUI() {
		_progressBarIndeterminate = new ProgressBar(getContext());

		FrameLayout.LayoutParams progressBarLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		_progressBarIndeterminate.setLayoutParams(progressBarLayoutParams);
		_progressBarIndeterminate.setIndeterminate(true);
		_progressBarIndeterminate.setVisibility(View.VISIBLE);

		_progressBarCircle = new CycleProgressionView(getContext());

		FrameLayout.LayoutParams progressBarCircleLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		_progressBarCircle.setLayoutParams(progressBarCircleLayoutParams);
		// The pie starts hidden with max 100 and progress 0, so callers can use setProgress on a
		// 0–100 scale without calling setMax.
		_progressBarCircle.setMax(100);
		_progressBarCircle.setProgress(0);
		_progressBarCircle.setVisibility(View.INVISIBLE);

		// Because it is added after the spinner, the pie is drawn on top of it.
		addView(_progressBarIndeterminate);
		addView(_progressBarCircle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Using the smaller side keeps the circle inside the view. For example, 300x200 gives a
		// 200 px diameter.
		int _smallestDimension = h < w ? h : w;

		_progressBarCircle.setProgressDiameter(_smallestDimension);
	}

	public void setMax(int max) {
		_progressBarCircle.setMax(max);
	}

	public void setProgress(int progress) {
		_progressBarCircle.setProgress(progress);
	}

	public void setIndeterminateEnabled(boolean isIndeterminate) {
		// INVISIBLE rather than GONE keeps both children laid out, so switching modes does not
		// move anything.
		if (isIndeterminate) {
			_progressBarIndeterminate.setVisibility(View.VISIBLE);
			_progressBarCircle.setVisibility(View.INVISIBLE);
		} else {
			_progressBarIndeterminate.setVisibility(View.INVISIBLE);
			_progressBarCircle.setVisibility(View.VISIBLE);
		}
	}

	public void setProgressColor(int color) {
		_progressBarCircle.setProgressColor(color);
	}

	public void setProgressBackgroundColor(int color) {
		_progressBarCircle.setProgressBackgroundColor(color);
	}

	public void setProgressRingColor(int color) {
		_progressBarCircle.setProgressRingColor(color);
	}

	public void setProgressRingWidth(float width) {
		_progressBarCircle.setProgressRingWidth(width);
	}

	public void setProgressDiameter(int diameter) {
		// Takes dips. The value is converted to pixels, and both children get a centered square
		// layout of that size. A later size change of this layout resets the pie's diameter to its
		// own smaller side.
		_progressBarCircle.setProgressDiameter(Pixels.convertDipsToPixels(getContext(), diameter));
		_progressBarCircle.setLayoutParams(new FrameLayout.LayoutParams(Pixels.convertDipsToPixels(getContext(), diameter), Pixels.convertDipsToPixels(
				getContext(), diameter), Gravity.CENTER));
		_progressBarIndeterminate.setLayoutParams(new FrameLayout.LayoutParams(Pixels.convertDipsToPixels(getContext(), diameter), Pixels
				.convertDipsToPixels(getContext(), diameter), Gravity.CENTER));
	}
}
