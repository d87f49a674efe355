package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ralvavan.utils.Pixels;

/**
 * Hosts one SeekBar, centered, whose thumb and track layers can be swapped for images loaded from
 * file paths.
 */
@SuppressWarnings("unused")
public class SeekBarView extends LinearLayout {

	private SeekBar _seekBar;

	private int _width;
	private int _height;

	private String _background;
	private String _cursorPath;
	private String _progressPath;
	private String _secondaryProgressPath;

	private LayerDrawable _seekBarLayer;
	private Drawable _seekBarStyle;

	public SeekBarView(final Context context) {
		super(context);
		_seekBar = new SeekBar(context);
		buildUI();
	}

	private void buildUI() {
		// The cast assumes the SeekBar's progress drawable is a LayerDrawable; any other type
		// throws ClassCastException here.
		_seekBarLayer = (LayerDrawable) _seekBar.getProgressDrawable();
		// The style goes first because it replaces _seekBarLayer, and the path images below must
		// land in that new layer list.
		if (_seekBarStyle != null) {
			setSeekBarStyle(_seekBarStyle);
		}
		if (_background != null) {
			setSeekBarBackgroundPath(_background);
		}
		if (_cursorPath != null) {
			setSeekBarCursorPath(_cursorPath);
		}
		if (_progressPath != null) {
			setSeekBarProgressPath(_progressPath);
		}
		if (_secondaryProgressPath != null) {
			setSeekBarSecondaryProgressPath(_secondaryProgressPath);
		}

		// Thumb offset is in pixels, not dips.
		_seekBar.setThumbOffset(4);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setGravity(Gravity.CENTER);
		addView(_seekBar);
	}

	/**
	 * Changes the cursor displayed in this SeekBar
	 * 
	 * @param path
	 *            : path to the image
	 */
	public void setSeekBarCursorPath(final String path) {
		_cursorPath = path;
		// decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap bit = BitmapFactory.decodeFile(_cursorPath);
		Drawable drawableThumb = new BitmapDrawable(getResources(), bit);
		_seekBar.setThumb(drawableThumb);
		invalidate();
	}

	/**
	 * Changes the background image of this SeekBarView
	 * 
	 * @param path
	 *            : path to the image
	 */
	public void setSeekBarBackgroundPath(final String path) {
		_background = path;
		Bitmap bit = BitmapFactory.decodeFile(_background);
		_seekBarLayer.findDrawableByLayerId(android.R.id.background);
		Drawable drawableBackground = new BitmapDrawable(getResources(), bit);
		// This edits the current layer list in place; a later setSeekBarStyle swaps in another
		// drawable and drops this image.
		_seekBarLayer.setDrawableByLayerId(android.R.id.background, drawableBackground);
		invalidate();
	}

	/**
	 * Changes the progress's image displayed in this SeekBarView
	 * 
	 * @param path
	 *            : path to the image
	 */
	public void setSeekBarProgressPath(final String path) {
		_progressPath = path;
		Bitmap bit = BitmapFactory.decodeFile(_progressPath);
		Drawable drawableProgress = new BitmapDrawable(getResources(), bit);

		_seekBarLayer.findDrawableByLayerId(android.R.id.progress);
		// The SeekBar sets this layer's level from progress, so the clip shows that share of the
		// width; progress 30 of max 100 gives level 3000, 30% of the image.
		ClipDrawable prog = new ClipDrawable(drawableProgress, Gravity.AXIS_PULL_BEFORE, ClipDrawable.HORIZONTAL);
		_seekBarLayer.setDrawableByLayerId(android.R.id.progress, prog);
		invalidate();
	}

	/**
	 * Changes the secondary progress's image displayed in this SeekBarView
	 * 
	 * @param path
	 *            : path to the image
	 */
	public void setSeekBarSecondaryProgressPath(final String path) {
		_secondaryProgressPath = path;
		Bitmap bit = BitmapFactory.decodeFile(_secondaryProgressPath);
		Drawable drawableProgress = new BitmapDrawable(getResources(), bit);

		_seekBarLayer.findDrawableByLayerId(android.R.id.secondaryProgress);
		// Clipped the same way, but the level follows the secondary progress.
		ClipDrawable prog = new ClipDrawable(drawableProgress, Gravity.AXIS_PULL_BEFORE, ClipDrawable.HORIZONTAL);
		_seekBarLayer.setDrawableByLayerId(android.R.id.secondaryProgress, prog);
		invalidate();
	}

	/**
	 * Set the progress's style of this SeekBar
	 * 
	 * @param drawable
	 *            : layer list drawable
	 */
	public void setSeekBarStyle(final Drawable drawable) {
		// Must be a LayerDrawable carrying the android.R.id background and progress layers, or the
		// cast and the path setters fail.
		_seekBarStyle = drawable;
		_seekBar.setProgressDrawable(_seekBarStyle);
		_seekBarLayer = (LayerDrawable) _seekBar.getProgressDrawable();
		invalidate();
	}

	/**
	 * Resize the SeekBar
	 * 
	 * @param width
	 *            in dips
	 * @param height
	 *            in dips
	 */
	public void setSeekBarSize(final int width, final int height) {
		_height = Pixels.convertDipsToPixels(getContext(), height);
		_width = Pixels.convertDipsToPixels(getContext(), width);
		// Zero or negative sizes fall back to WRAP_CONTENT; setSeekBarSize(0, 20) keeps the width
		// wrapping and sets a 20 dip height.
		_seekBar.setLayoutParams(new LayoutParams(_width <= 0 ? LayoutParams.WRAP_CONTENT : _width, _height > 0 ? _height : LayoutParams.WRAP_CONTENT));
		invalidate();
	}

	/**
	 * Sets the listener notified when the progress of the SeekBar changes.
	 * 
	 * @param listener
	 *            listener
	 */
	public void setSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener listener) {
		_seekBar.setOnSeekBarChangeListener(listener);
	}

	/**
	 * Defines the progress of the SeekBar
	 * 
	 * @param progress
	 *            : progression point
	 */
	public void setSeekBarProgress(final int progress) {
		_seekBar.setProgress(progress);
		invalidate();
	}

	public void setSeekBarSecondaryProgress(final int secondaryProgress) {
		_seekBar.setSecondaryProgress(secondaryProgress);
		invalidate();
	}
}
