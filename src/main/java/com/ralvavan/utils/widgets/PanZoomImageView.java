/*
 * Adds pinch zoom, drag panning, momentum flinging and scrollbars on top of a CropImageView whose
 * scale type is held at FIT_CENTER. Pan and zoom live in _moveMatrix, which setImageMatrix appends
 * after the base matrix it is given; callers run applyTransform after each change so that it
 * shows. Touch events go to the scale detector when more than one pointer is down and to the
 * gesture detector otherwise. Pinches feed setScaleFactor, and scrolls and fling animation frames
 * feed move. Both paths clamp the image's on-screen rectangle against the view bounds and push its
 * size and position into the two scrollbar drawables, which onDraw paints over the image.
 */
package com.ralvavan.utils.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralvavan.easing.Easing;
import com.ralvavan.tasks.Debug;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.drawable.ScrollBarDrawable;

/**
 * ImageView for deep zoom.
 */
@SuppressLint("NewApi")
public class PanZoomImageView extends CropImageView implements
		ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener,
		AnimationMultiple.AnimationMultipleListener, GestureDetector.OnDoubleTapListener {

	public interface OnDoubleTapListener {

	}

	/**
	 * current image scale
	 */
	protected float _scale = 1.0f;
	/**
	 * Running sum of the clamped pan offsets applied by move; resetPanZoom sets both back to zero.
	 */
	private float _translateX = 0.0f, _translateY = 0.0f;
	/**
	 * max zoom value
	 */
	protected float maxScale = 5.0f;

	// last position
	float lastX = 0.0f;
	/**
	 * lastX and lastY hold the fling animation's previous value, so each frame moves only by the
	 * change since the last frame; both are zeroed when a fling starts and when it ends.
	 */
	float lastY = 0.0f;

	/**
	 * Scale Gesture detection detector
	 */
	protected ScaleGestureDetector _scaleDetector = new ScaleGestureDetector(getContext(), this);
	/**
	 * GestureDetector detection detector for Double TAP.
	 */
	protected GestureDetector _gestureDetector;

	private float[] finalMatrixValues;
	/**
	 * Set when a pinch ends so that the single-pointer events right after it are not taken as a
	 * scroll; onTouchEvent clears it after the gesture detector has seen the next single-pointer
	 * event.
	 */
	private boolean _isScaleEnded;
	/**
	 * current scale and translation matrix
	 */
	protected Matrix _moveMatrix;
	/**
	 * global final matrix
	 */
	protected Matrix _finalMatrix;

	/**
	 * Scratch rectangles reused by the limit methods so touch moves do not allocate: imgRect holds
	 * the raw image bounds, tmpRect1 holds them after the crop matrix, and tmpRect2 holds them
	 * after the pan/zoom matrix too, which is the image as placed in the view.
	 */
	private RectF imgRect, tmpRect1, tmpRect2;

	/**
	 * visible area
	 */
	protected RectF _visibleRectF;
	/*Scrollbar draw*/
	private Drawable.Callback _scrollbarCallback;
	private ScrollBarDrawable _horizontalScrollBar;
	private ScrollBarDrawable _verticalScrollBar;
	/*animation*/
	private AnimationMultiple _animationFlingSnap;

	/**
	 * The fling always animates from (0,0), so the animated values are the total distance
	 * travelled so far; _animToXY is rewritten for each fling.
	 */
	private float[] _animFromXY, _animToXY, _animDefaultValues;

	/**
	 * @param context
	 */
	public PanZoomImageView(Context context) {
		super(context);

		_gestureDetector = new GestureDetector(getContext(), this);
		_gestureDetector.setOnDoubleTapListener(this);

		finalMatrixValues = new float[9];
		_isScaleEnded = false;

		_moveMatrix = new Matrix();
		_finalMatrix = new Matrix();

		imgRect = new RectF();
		tmpRect1 = new RectF();
		tmpRect2 = new RectF();

		_visibleRectF = new RectF(0, 0, 0, 0);

		// The scrollbar drawables ask for redraws through this callback, which invalidates the
		// whole view; schedule and unschedule requests are ignored.
		_scrollbarCallback = new Drawable.Callback() {

			@Override
			public void invalidateDrawable(Drawable who) {
				invalidate();
			}

			@Override
            public void scheduleDrawable(Drawable who, Runnable what,
                                         long when) {

			}

			@Override
            public void unscheduleDrawable(Drawable who, Runnable what) {

			}
		};

		_horizontalScrollBar = new ScrollBarDrawable(getContext(), false);
		_horizontalScrollBar.shownAtStart(false);
		_horizontalScrollBar.setCallback(_scrollbarCallback);
		_verticalScrollBar = new ScrollBarDrawable(getContext(), true);
		_verticalScrollBar.shownAtStart(false);
		_verticalScrollBar.setCallback(_scrollbarCallback);

		_animationFlingSnap = new AnimationMultiple();
		_animationFlingSnap.addAnimationMultipleListener(this);
		// Quadratic ease-out makes the fling slow down as it nears its end point.
		_animationFlingSnap.setAnimationEasing(Easing.QUADRATIC_OUT);
		_animFromXY = new float[] { 0.0f, 0.0f };
		_animToXY = new float[2];
		_animDefaultValues = new float[] { 0.0f, 0.0f };

		// PanZoomIV scaletype must be FIT_CENTER to apply it's implementation of pan/zoom
		super.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public void setScrollBarDrawStyle(int drawStyle) {
		_horizontalScrollBar.setStyle(drawStyle);
		_verticalScrollBar.setStyle(drawStyle);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Pan and zoom are discarded on a configuration change, before the superclass handles it.
		resetPanZoom();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The scrollbars' bounds follow the view size, and after that the view returns to its
		// unzoomed state.
		if (_horizontalScrollBar != null) {
			_horizontalScrollBar.setMaxRight(getWidth());
			_horizontalScrollBar.setMaxBottom(getHeight());
		}
		if (_verticalScrollBar != null) {
			_verticalScrollBar.setMaxRight(getWidth());
			_verticalScrollBar.setMaxBottom(getHeight());
		}

		resetPanZoom();
	}

	/**
	 * Returns to the fitted, unzoomed state and sizes the scrollbars for the fitted image at
	 * offset 0, with no animation.
	 */
	public void resetPanZoom() {
		_scale = 1.0f;
		// reset scale and translations
		_translateX = 0;
		_translateY = 0;
		// reset move matrix
		_moveMatrix.reset();
		applyTransform();
		computeScrollbarZoom(0, 0, _fitImgWidth, _fitImgHeight, false);
	}

	@Override
	public void setImageMatrix(Matrix matrix) {
		// combine the given matrix with the current pan/zoom matrix
		_finalMatrix.reset();
		// Because of the postConcat order, the given matrix is applied first and the pan/zoom
		// matrix after it, so panning and zooming act in view coordinates on the image as already
		// fitted.
		_finalMatrix.postConcat(matrix);
		_finalMatrix.postConcat(_moveMatrix);
		super.setImageMatrix(_finalMatrix);
	}

	/**
	 * The scale type is always forced to FIT_CENTER.
	 *
	 * @param scaleType
	 */
	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		if (Debug.LOGENABLED) Log.w("PanZoomIV", " ImageView setScaleType warning :  scale type does'nt apply to PanZoomImageView");
		super.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	/**
	 * Set the scale factor of this current ImageView. Force the move and
	 * translate values according to the focal point (focusX, focusY).
	 *
	 * @param factor
	 *            this is the scale factor to apply to the current ImageView.
	 *            This method automatically apply the factor to the current
	 *            scale. Example : current scale is 0.5 and scale factor is 2,
	 *            then the current scale is now 1.0. When the resulting scale
	 *            is 1.0, pan and zoom are reset.
	 * @param focusX
	 *            x focus coordinate.
	 * @param focusY
	 *            y focus coordinate.
	 * @return return true
	 */
	public boolean setScaleFactor(float factor, float focusX, float focusY) {
		// apply the limit of zoom
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// The zoom limits below are measured against the default display's size.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// screen ratio and image ration
		float screenRatio = width * 1f / height;
		// Comparing the two ratios picks the axis that limits the fit: width when the image is
		// relatively wider than the screen, height otherwise.
		float imgRatio = _imgWidth * 1f / _imgHeight;

		float maxScale = getMaxScale();
		// Zooming out snaps to exactly 1.0 once the limiting side would fit the screen. With
		// _scale 2, factor 0.4, _fitImgWidth 1080 and a screen 1080 wide, 1080*2*0.4 = 864 <=
		// 1080, so factor becomes 0.5 and the scale lands on 1.0.
		if ((factor <= 1.0f) && ((imgRatio >= screenRatio && (_fitImgWidth * _scale * factor) <= width)
				|| (imgRatio <= screenRatio && (_fitImgHeight * _scale * factor) <= height))) {
			factor = 1.0f / _scale;
		} else if (factor >= 1.0f && imgRatio >= screenRatio
				&& (_fitImgWidth * _scale * factor) >= (_fitImgWidth * maxScale)) {
			// Zooming in stops at maxScale. With _scale 4, factor 1.5 and maxScale 5 the result
			// would be 6, so factor becomes 5/4 = 1.25.
			factor = maxScale / _scale;
		} else if (factor >= 1.0f && imgRatio <= screenRatio
				&& (_fitImgHeight * _scale * factor) >= (_fitImgHeight * maxScale)) {
			factor = maxScale / _scale;
		}

		_scale *= factor;

		// Reaching 1.0 clears all panning instead of scaling the matrix about the focus.
		if (_scale == 1.0f) {
			resetPanZoom();
		} else {
			// While the scaled image is narrower or shorter than the view, that axis scales about
			// the view centre, so the image stays centred.
			if ((_fitImgWidth * _scale) < getWidth()) {
				// if width is too small and not fit screen. put ImageView on
				// the midle of the screen
				focusX = getWidth() / 2f;
			}
			if ((_fitImgHeight * _scale) < getHeight()) {
				// if height is too small and not fit screen. put ImageView on
				// the midle of the screen
				focusY = getHeight() / 2f;
			}
			// Translate, scale, translate back scales about the focus point: a point at (focusX,
			// focusY) maps onto itself, so the content under the fingers stays put.
			_moveMatrix.postTranslate(-focusX, -focusY);
			_moveMatrix.postScale(factor, factor);
			_moveMatrix.postTranslate(focusX, focusY);
		}
		// Scaling can leave gaps at the edges, so the matrix is clamped before the transform is
		// applied.
		applLimitYX();
		applyTransform();
		return true;
	}

	/**
	 * set scale only, using (0, 0) as focal point. Use
	 * {@link #setScaleFactor(float, float, float)} for translate and zoom the
	 * image.
	 */
	public void setScale(final float scale) {
		// The target scale becomes a factor on the current one: with _scale 2 and scale 3 the
		// factor is 1.5.
		final float factor = scale / _scale;
		setScaleFactor(factor, 0, 0);
	}

	@Override
	protected void applyTransform() {
		super.applyTransform();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean consumed = false;
		// Pinches go only to the scale detector, and taps, scrolls and flings only to the gesture
		// detector.
		if (event.getPointerCount() > 1) {
			consumed = _scaleDetector.onTouchEvent(event);
		} else if (event.getPointerCount() == 1) {
			// onUp is a hook for subclasses, called on each single-pointer ACTION_UP; its result
			// is merged into the consumed flag.
			consumed = event.getAction() == MotionEvent.ACTION_UP ? onUp() : false;
			consumed = _gestureDetector.onTouchEvent(event) | consumed;
			// The flag is cleared only after the gesture detector has handled this event, so a
			// scroll reported for this event is still rejected.
			if (_isScaleEnded) {
				_isScaleEnded = false;
			}
		}
		// The superclass always gets the event too; the non-short-circuit | evaluates both sides.
		return (super.onTouchEvent(event) | consumed);
	}

	protected boolean onUp(){
		return false;
	}


	@Override
	public boolean onDown(final MotionEvent e) {
		// A new touch stops any running fling, so the image halts under the finger.
		stopAnimationFling();

		return true;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		 startAnimationFling(velocityX, velocityY);
		 invalidate();
		return true;
	}

	@Override
	public void onLongPress(final MotionEvent e) {

	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		if (_isScaleEnded) {
			return false;
		}

		if (e1.getPointerCount() == 1 && e2.getPointerCount() == 1) {
			// Scroll distances are the previous position minus the current one, so they are
			// negated to make the image follow the finger.
			move(-distanceX, -distanceY);
			applyTransform();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clamps a horizontal pan offset so that the image edges never move inside the view, and
	 * updates the horizontal scrollbar to the clamped position. Example: a 2000 px wide image in a
	 * 1000 px view with its left edge at -100; an offset of +300 would put the left edge at 200,
	 * so it is cut to +100. An image no wider than the view gets offset 0.
	 */
	protected float applyLimitX(float offsetX) {
		float newOffset = offsetX;

		// limit
		imgRect.set(0, 0, _imgWidth, _imgHeight);
		tmpRect1.setEmpty();
		_currentCropMatrix.mapRect(tmpRect1, imgRect);
		tmpRect2.setEmpty();
		_moveMatrix.mapRect(tmpRect2, tmpRect1);

		if (tmpRect2.width() > getWidth()) {

			if (tmpRect2.left + offsetX > 0) {

				newOffset = -tmpRect2.left;
			} else if (tmpRect2.right + offsetX < getWidth()) {

				newOffset = getWidth() - tmpRect2.right;
			} else {
				newOffset = offsetX;
			}
		} else {
			newOffset = 0;
		}
		setHorizontalScrollBarPosition(tmpRect2.left + newOffset, tmpRect2.width(), true);
		return newOffset;
	}

	/**
	 * Vertical counterpart of applyLimitX, using top, bottom and the view height.
	 */
	protected float applyLimitY(float offsetY) {
		// limit
		imgRect.set(0, 0, _imgWidth, _imgHeight);
		tmpRect1.setEmpty();
		_currentCropMatrix.mapRect(tmpRect1, imgRect);
		tmpRect2.setEmpty();
		_moveMatrix.mapRect(tmpRect2, tmpRect1);

		float newOffset = offsetY;

		if (tmpRect2.height() > getHeight()) {
			if (tmpRect2.top + offsetY > 0) {
				newOffset = -tmpRect2.top;
			} else if (tmpRect2.bottom + offsetY < getHeight()) {
				newOffset = getHeight() - tmpRect2.bottom;
			} else {
				newOffset = offsetY;
			}
		} else {
			newOffset = 0;
		}

		setVerticalScrollBarPosition(tmpRect2.top + newOffset, tmpRect2.height(), true);
		return newOffset;
	}

	/**
	 * Keeps the zoomed image inside the view bounds and updates the scrollbars.
	 */
	private void applLimitYX() {
		// limit
		imgRect.set(0, 0, _imgWidth, _imgHeight);
		// Unlike applyLimitX and applyLimitY, this corrects _moveMatrix directly instead of
		// returning an offset, for use after scaling, when an edge may already sit inside the
		// view.
		tmpRect1.setEmpty();
		_currentCropMatrix.mapRect(tmpRect1, imgRect);
		tmpRect2.setEmpty();
		_moveMatrix.mapRect(tmpRect2, tmpRect1);

		if (tmpRect2.width() > getWidth()) {
			if (tmpRect2.left > 0) {
				// Example: for an image 2000 px wide whose left edge is at 100 in a 1000 px view,
				// the matrix shifts by -100 so that the left edge meets the view's left edge.
				_moveMatrix.postTranslate(-tmpRect2.left, 0);
			} else if (tmpRect2.right < getWidth()) {
				_moveMatrix.postTranslate(getWidth() - tmpRect2.right, 0);
			}
		}
		if (tmpRect2.height() > getHeight()) {
			if (tmpRect2.top > 0) {
				_moveMatrix.postTranslate(0, -tmpRect2.top);
			} else if (tmpRect2.bottom < getHeight()) {
				_moveMatrix.postTranslate(0, getHeight() - tmpRect2.bottom);
			}
		}

		// set the new Scrollbar value
		computeScrollbarZoom(tmpRect2.left, tmpRect2.top, tmpRect2.width(), tmpRect2.height(), true);
	}

	/**
	 * The thumb length scales with the visible fraction: size = viewWidth * viewWidth /
	 * imageWidth, rounded. A 1000 px view over a 2000 px wide image gives a 500 px thumb.
	 */
	private void computeScrollbarZoom(float offsetX, float offsetY, float imgRectWidth, float imgRectHeight, boolean animateValues) {
		float deltaRatio = (getWidth() * 1f / imgRectWidth);
		int newSize = (int) ((getWidth() * deltaRatio) + 0.5f);
		_horizontalScrollBar.setSize(newSize);
		deltaRatio = (getHeight() * 1f / imgRectHeight);
		newSize = (int) ((getHeight() * deltaRatio) + 0.5f);
		_verticalScrollBar.setSize(newSize);

		setVerticalScrollBarPosition(offsetY, imgRectHeight, animateValues);
		setHorizontalScrollBarPosition(offsetX, imgRectWidth, animateValues);
	}

	/**
	 *
	 * @param offsetX
	 * @param imgRectWidth
	 * @param animateValues
	 */
	public void setHorizontalScrollBarPosition(float offsetX, float imgRectWidth, boolean animateValues) {
		// The position is set only while the image is shifted past the view's left edge. value =
		// -offset / (imageWidth - viewWidth), with the denominator truncated to int, so an offset
		// of -500 for a 2000 px image in a 1000 px view gives 0.5.
		if (offsetX < 0) {
			int max = (int) (imgRectWidth - getWidth());
			_horizontalScrollBar.setCurrentValue((-offsetX * 1f) / max, animateValues);
		}
	}

	/**
	 *
	 * @param offsetY
	 * @param imgRectHeight
	 * @param animateValues
	 */
	public void setVerticalScrollBarPosition(float offsetY, float imgRectHeight, boolean animateValues) {
		// Same mapping as the horizontal bar, applied to top offset and height.
		if (offsetY < 0) {
			int max = (int) (imgRectHeight - getHeight());
			_verticalScrollBar.setCurrentValue((-offsetY * 1f) / max, animateValues);
		}
	}

	/**
	 * Clamps each axis on its own and then applies the clamped offsets to the pan matrix. Callers
	 * must still call applyTransform for the change to show.
	 */
	protected void move(final float offsetX, final float offsetY) {
		final float finalOffsetX = applyLimitX(offsetX);
		final float finalOffsetY = applyLimitY(offsetY);
		_translateX = _translateX + finalOffsetX;
		_translateY = _translateY + finalOffsetY;
		_moveMatrix.postTranslate(finalOffsetX, finalOffsetY);
	}

	@Override
	public boolean onScale(final ScaleGestureDetector detector) {

		// The detector's factor is relative to the previous scale event, so it composes with
		// _scale inside setScaleFactor.
		setScaleFactor(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());

		return true;
	}

	@Override
	public boolean onScaleBegin(final ScaleGestureDetector detector) {
		// Beginning scale factor
		setScaleFactor(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public void onScaleEnd(final ScaleGestureDetector detector) {
		setScaleFactor(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		_isScaleEnded = true;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Saving and restoring around the image draw gives the scrollbars the canvas state as it
		// was before; they are drawn last, so they sit above the image.
		canvas.save();
		super.onDraw(canvas);
		canvas.restore();
		drawScrollBars(canvas);
	}

	protected void drawScrollBars(Canvas canvas) {
		_verticalScrollBar.draw(canvas);
		_horizontalScrollBar.draw(canvas);
	}

	@Override
	public boolean onDoubleTapEvent(final MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}


	/****************************************************
	 *		ANIMATION SNAPPING
	 ****************************************************/


	public void startAnimationFling(float velX,float velY) {
		stopAnimationFling();

		lastX = 0;
		lastY = 0;
		// The fling travels 0.3 times the release velocity over 750 ms: a horizontal fling at 2000
		// px/s moves up to 600 px, less if move clamps it at an edge.
		_animToXY[0] = velX*0.3f;
		_animToXY[1] = velY*0.3f;
		_animationFlingSnap.startAnimation(_animFromXY, _animToXY,_animDefaultValues, 750);
	}


	public void stopAnimationFling() {
		if (_animationFlingSnap != null && _animationFlingSnap.isAnimationRunning()) {
			_animationFlingSnap.stopAnimation();
		}
	}

	public float getMaxScale() {
		return maxScale;
	}


	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	/*------------------------------------------------------------------------
	 * Animation Multiple listener
	 * ---------------------------------------------------------------------*/
	@Override
	public void onAnimationMultipleChanged(Object animationMultiple,
                                           float[] values) {
		// The animated values are a cumulative distance from (0,0), so the difference from the
		// previous frame is the step to move.
		move( values[0] - lastX ,values[1] - lastY );
		applyTransform();
		lastX = values[0];
		lastY = values[1];
	}

	@Override
	public void onAnimationMultipleStarted(Object animationMultiple) {

	}

	@Override
	public void onAnimationMultipleStopped(Object animationMultiple) {

	}

	@Override
	public void onAnimationMultipleEnded(Object animationMultiple) {
		lastX = 0;
		lastY = 0;
	}

	public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {

	}
}
