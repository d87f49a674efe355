package com.mirivio.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ZoomView extends LinearLayout {
	protected View contentView;

	//Position which we think our current pivotPoint should be at if we were using the default 0,0 as the pivot point.  Yes, this is confusing
	protected PointF offset;

	protected float scale;

	private PointF pivotPoint;
	private AnimatorListenerAdapter animatorListener;
	private Runnable animationEndAction = null;


	private final Set onScaleChangeListeners;

	private OnTapListener onTapListener = null;
	private PanZoomListener panZoomListener;
	private GestureDetector gestureDetector;
	protected ScaleGestureDetector scaleDetector;


	/**
	* when true, pinch-zooming keeps the content within the bounds of the content view
	*/
	private boolean maintainBounds;


	private boolean isAnimating;

	protected boolean locationNeedsFixing;


	public class PanZoomListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
		private float prevScaleFactor;
		private PointF prevFocus;
		protected boolean scrollDisabled;
		private boolean ignoreScroll;

		protected PanZoomListener() {}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent evt) {
			if (onTapListener != null) {
				onTapListener.onSingleTapConfirmed();
			}

			fixLocation(true);

			//onTaps are responsibility of the app now.
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent evt1, MotionEvent evt2, float x, float y) {
			if (!allowGesture()) return false;
			if (!scrollDisabled && !ignoreScroll && !isAnimating) {
				// GestureDetector reports distance as previous minus current position, and scroll
				// subtracts it so the content follows the finger.
				scroll(x, y, false, false);
			}
			ignoreScroll = false;
			locationNeedsFixing = true;
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent evt) {
			if (isAnimating)
				return false;

			// Scales within 0.2 of 1 zoom to 3, and any other scale returns to 1.
			float newScale = isFloatEqual(scale, 1.0f, 0.2f) ? 3.f : 1.f;

			PointF pivot = new PointF(evt.getX(), evt.getY());

			// once the zoom animation ends, snap the content back into place
			animationEndAction = new Runnable() {
				public void run() {
					fixLocation(false);
				}
			};

			// Returns false while an animation runs, and then no scale listeners are notified.
			if (fixLocationAndScale(newScale, true, pivot)) {
				onScaleChanged(scale);
			}

			return false;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The detector reports the factor since the gesture began, so dividing by the previous
			// value gives this step's factor. Readings of 1.2 then 1.5 give a step of 1.25.
			float scaleFactor = detector.getScaleFactor() / prevScaleFactor;
			prevScaleFactor = detector.getScaleFactor();

			float newScale = scale * scaleFactor;
			// Clamped between getMinScale(), 0.25 unless overridden, and 4.
			newScale = Math.min(4f, Math.max(getMinScale(), newScale));

			float oldScale = scale;
			PointF newFocus = new PointF(detector.getFocusX(), detector.getFocusY());
			PointF translation = new PointF(newFocus.x - prevFocus.x, newFocus.y - prevFocus.y);
			prevFocus.set(newFocus.x, newFocus.y);

			if (!isAnimating) {
				//scroll to where the new focus point is
				offset.offset(translation.x, translation.y);

				if (maintainBounds) {
					//bound the transform so that it remains visible
					PointF origin = getApparentOrigin();
					float right = origin.x + contentView.getWidth()*scale;
					float bottom = origin.y + contentView.getHeight()*scale;

					if (origin.x > 0) {
						offset.x -= origin.x;
					} else if (right < contentView.getWidth()) {
						offset.x += contentView.getWidth() - right;
					}

					if (origin.y > 0) {
						offset.y -= origin.y;
					} else if (bottom < contentView.getHeight()) {
						offset.y += contentView.getHeight() - bottom;
					}
				}

				updateLocation(false);

				//then set the new pivot point to the new focus point, such that it will stick at that point
				movePivotPointWorldCoords(newFocus);

				scale = newScale;
				updateSize();
			}

			locationNeedsFixing = true;

			return false; //false keeps the detector's scale factor accumulating from the start of the gesture
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			scrollDisabled = true;
			prevScaleFactor = 1.f;
			prevFocus = new PointF(detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			scrollDisabled = false;

			// The first scroll after a pinch is dropped so a lifted finger does not make the
			// content jump. onScroll clears the flag.
			ignoreScroll = true;
			if (locationNeedsFixing) {
				fixLocation(true);
				locationNeedsFixing = false;
			}

			onScaleChanged(scale);
		}

		protected boolean allowGesture() { return true; }
	}

	public ZoomView(Context context, boolean maintainBounds) {
		super(context);
		this.maintainBounds = maintainBounds;
		panZoomListener = getPanZoomListener();
		gestureDetector = new GestureDetector(context, panZoomListener);
		scaleDetector = new ScaleGestureDetector(context, panZoomListener);
		onScaleChangeListeners = new HashSet();
	}

	public ZoomView(Context context) {
		this(context, false);
	}

	protected float getMinScale() { return 0.25f; }

	protected PanZoomListener getPanZoomListener() {
		return new PanZoomListener();
	}

	public interface OnTapListener {
		public void onSingleTapConfirmed();
	}

	public interface OnScaleChangeListener {
		public void onScaleChanged(float scale);
	}

	/**
	 * Must be called before any method that reads offset, pivotPoint or contentView.
	 */
	public void setContentView(View view) {
		scale = 1.f;
		offset = new PointF(0f, 0f);
		pivotPoint = new PointF(0f, 0f);

		contentView = view;
		contentView.setPivotX(0);
		contentView.setPivotY(0);


		animatorListener = new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				isAnimating = false;
				if (animationEndAction != null) {
					Runnable r = animationEndAction;
					// Cleared before running so the action can queue a new end action.
					animationEndAction = null;
					r.run();
				}
			}
		};

		removeAllViews();

		addView(contentView);
	}

	public void resetLocationAndScale(final boolean animate) {
		if (scale == 1.f) return; //already done

		if (isAnimating) {
			// Replaces any pending end action so the reset runs after the current animation.
			animationEndAction = new Runnable() {
				public void run() {
					fixLocationAndScale(1.f, animate, null);
				}
			};
		} else {
			fixLocationAndScale(1.f, animate, null);
		}
	}

	public boolean isAnimating() {
		return isAnimating;
	}

	public float getScale() {
		return scale;
	}

	public PointF getOffset() {
		return offset;
	}


	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (contentView != null) {
			gestureDetector.onTouchEvent(evt);
			scaleDetector.onTouchEvent(evt);

			// A scroll or pinch can leave the content out of place, so it is snapped back when the
			// finger lifts.
			if (locationNeedsFixing && evt.getAction() == MotionEvent.ACTION_UP) {
				locationNeedsFixing = false;
				fixLocation(true);
			}
		}

		// Always consumes the event so both detectors keep receiving the rest of the gesture.
		return true;
	}


	//moves the actual view itself to this location on the screen
	protected void updateLocation(boolean animate) {
		if (animate) {
			// This path does not set isAnimating, but the listener still clears it and runs any
			// pending end action.
			contentView.animate().setDuration(300).setListener(animatorListener);
			contentView.animate().translationX(offset.x).translationY(offset.y);
		} else {
			contentView.setTranslationX(offset.x);
			contentView.setTranslationY(offset.y);
		}
	}

	private void updateSize() {
		contentView.setScaleX(scale);
		contentView.setScaleY(scale);
	}

	/**
	* Fixes the location of the content view so it is centered, or aligned to the edges, depending on what it should
	* be when user panned to an edge.
	*/
	public void fixLocation(boolean animate) {
		if (isAnimating) return;

		// With the pivot at 0,0 the scaled content starts at getLeft() + offset, which the bounds
		// checks below rely on.
		movePivotPointViewCoords(new PointF()); //move the pivot point to the 0,0 to make things easier

		//after moving the pivot point, we must recompute these
		float contentViewWidth = contentView.getWidth() * scale;
		float contentViewHeight = contentView.getHeight() * scale;
		float contentViewLeft = contentView.getLeft() + offset.x;
		float contentViewTop = contentView.getTop() + offset.y;

		//referred by all subsequent comparisons for whether anything has changed
		float oldzTX = offset.x;
		float oldzTY = offset.y;

		float newX;
		float newY;

		if (contentViewWidth >= getWidth()) {
			if (contentViewLeft > 0) {
				newX = -contentView.getLeft();
			} else if (contentViewLeft + contentViewWidth < getWidth()) {
				newX = -contentView.getLeft() + getWidth() - contentViewWidth;
			} else {
				newX = oldzTX;
			}
		} else {
			// Content narrower than this view is centred. A 400 px child at scale 1.5 in a 1000 px
			// view at left 0 gets newX 200.
			newX = ((getWidth() - contentViewWidth) / 2f) - contentView.getLeft(); // align center
		}

		if (contentViewHeight >= getHeight()) {
			if (contentViewTop > 0) {
				newY = -contentView.getTop();
			} else if (contentViewTop + contentViewHeight < getHeight()) {
				newY = -contentView.getTop() + getHeight() - contentViewHeight;
			} else {
				newY = oldzTY;
			}
		} else {
			newY = ((getHeight() - contentViewHeight) / 2f) - contentView.getTop(); // align center
		}

		// Shifts under 3 px are not animated. isAnimating is set only here, and the listener
		// clears it when the animation ends.
		if (!isFloatEqual(oldzTX, newX, 3f) || !isFloatEqual(oldzTY, newY, 3f)) {
			isAnimating = true;
			contentView.animate().setDuration(animate ? 300 : 0).setListener(animatorListener);
			contentView.animate().translationX(newX).translationY(newY);
		}

		//set the actual offset value whether we animate or not
		offset.set(newX, newY);
	}

	private boolean fixLocationAndScale(final float newScale, final boolean animate, PointF pivot) {
		if (isAnimating) {
			return false;
		}
		isAnimating = true;

		if (pivot == null || newScale == 1.f) {
			// Picks the pivot that lands the content aligned after scaling. This divides by 1 -
			// localScale, so scale must differ from newScale. The early return in
			// resetLocationAndScale and the 0.2 tolerance in onDoubleTap keep them apart.
			float localScale = scale / newScale;

			PointF zeroOrigin = getApparentOrigin();

			//how much would the pivot point have moved if we were at scale == 1 ?
			PointF movement = new PointF(
					contentView.getLeft() + (contentView.getWidth() * (1 - newScale) / 2),
					contentView.getTop() + (contentView.getHeight() * (1 - newScale) / 2)
			);

			movement.set(movement.x * localScale, movement.y * localScale);

			//what is the distance between the center point of the contentView, and the current pivot point, scaled by our scale to be final distance
			//if it were the origin, then scale it as well
			PointF diff = new PointF(zeroOrigin.x - movement.x, zeroOrigin.y - movement.y);

			//solve for x in diffScaled = x * localScale
			pivot = new PointF(diff.x / (1 - localScale), diff.y / (1 - localScale));
		}

		//this will update pivotPoint and location to be correct
		movePivotPointWorldCoords(pivot);

		//then animate over to newScale
		long duration = animate ? 300 : 0;
		contentView.animate().scaleX(newScale).scaleY(newScale).setDuration(duration).setListener(animatorListener);

		offset.set(0, 0);
		scale = newScale;

		return true;
	}

	/**
	 * sets translation and pivot points back to 0,0 and updates location immediately
	 */
	public void reset() {
		offset.set(0,0);
		pivotPoint.set(0,0);
		contentView.setPivotX(0);
		contentView.setPivotY(0);
		updateLocation(false);
	}

	/**
	 * @param fixAfter only set to true if assuming single drag gesture, and not during fling or animation
	 */
	public void scroll(float deltaX, float deltaY, boolean animate, boolean fixAfter) {
		PointF diff = new PointF(deltaX, deltaY);

		//note: this will not change whether the position is within screen bounds, because the diff's sign and abs value constrain will depend on whether the doc is bigger than the screen
        offset.x -= diff.x;
        offset.y -= diff.y;

		if (animate) {
			if (fixAfter) {
				animationEndAction = new Runnable() {
					public void run() {
						fixLocation(false);
					}
				};
			}
			updateLocation(true);
		}
		else {
			updateLocation(false);
			if (fixAfter) {
				fixLocation(false);
			}
		}
	}

	/**
	 * does not fixLocation
	 */
	public void setScaleFromCenter(float newScale, int width, int height) {
		float newX = width / 2f;
		float newY = height / 2f;
		pivotPoint.set(newX, newY);

		contentView.setPivotX(width / 2f);
		contentView.setPivotY(height / 2f);

		setScale(newScale);
	}

	/**
	 * does not recenter or fix bounds
	 */
	public void setScale(float newScale) {
		scale = newScale;
		updateSize();
	}

	/**
	 * moves the contentView by the amount that it would have if its pivot point is still forced back to being at 0,0
	 *
	 * Useful for: determining what is visible in a zoomed and translated contentView
	 */
	protected PointF getApparentOrigin() {
		PointF movement = new PointF(
				-pivotPoint.x * (scale - 1),
				-pivotPoint.y * (scale - 1)
		);

		return new PointF(
				contentView.getLeft() + offset.x + movement.x,
				contentView.getTop() + offset.y + movement.y
		);
	}

	/**
	 * sets pivotPoint to newCoords, and updates the offset to reflect the change in both pivotPoint and current scale
	 */
	private void movePivotPointWorldCoords(PointF newCoords) {
		PointF zeroOrigin = getApparentOrigin();

		//how much we have to move the pivotPoint in order to be at the newCoords if scale == 1
		PointF diff = new PointF(newCoords.x - zeroOrigin.x, newCoords.y - zeroOrigin.y);

		// Converts the screen distance into unscaled view coordinates. With origin -100, a target
		// of 300 and scale 2, the new pivot is 200.
		PointF diffScaled = new PointF(diff.x / scale, diff.y / scale);

		movePivotPointViewCoords(diffScaled);
	}

	/**
	 * move the pivot point and offset such that these changes would have the same visual effect as the contentView.diff translation
	 */
	private void movePivotPointViewCoords(PointF newCoords) {
		PointF diff = new PointF(newCoords.x - pivotPoint.x, newCoords.y - pivotPoint.y);

		//how much we have to move the offset such that the pivotPoint pixels do not change position visually
		diff.set(
				diff.x * (scale - 1),
				diff.y * (scale - 1)
		);

		offset.offset(diff.x, diff.y);

		//new pivot point is the coords that we want
		pivotPoint = newCoords;
		contentView.setPivotX(pivotPoint.x);
		contentView.setPivotY(pivotPoint.y);

		//apply the new offset immediately
		updateLocation(false);
	}

	private boolean isFloatEqual(float one, float two, float tolerance) {
		return Math.abs(one - two) < tolerance;
	}

	public void addOnScaleChangeListener(OnScaleChangeListener l) {
		// Null is ignored, and the set keeps a listener only once.
		if (l != null)
			onScaleChangeListeners.add(l);
	}

	public void setOnTapListener(OnTapListener l) {
		onTapListener = l;
	}

	protected void onScaleChanged(float newScale) {
		for (Iterator i = onScaleChangeListeners.iterator(); i.hasNext();) {
			((OnScaleChangeListener) i.next()).onScaleChanged(newScale);
		}
	}
}
