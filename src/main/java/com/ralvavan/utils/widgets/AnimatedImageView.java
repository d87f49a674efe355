package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ralvavan.easing.Easing;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.cache.ReusedBitmapCache;
import com.ralvavan.utils.drawable.AnimatedImageDrawable;
import com.ralvavan.utils.drawable.ReusableBitmapDrawable;
import com.ralvavan.utils.drawable.ScrollBarDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A <code>ImageView</code> with animation successibly switch his image like a plist static animation.
 */
public class AnimatedImageView extends ImageView implements AnimationMultiple.AnimationMultipleListener,
		AnimatedImageDrawable.AnimatedDrawableListener, GestureDetector.OnGestureListener
{
	/**
	 * One handler shared by every instance; work posted to it from buildComponent runs after the
	 * constructor returns.
	 */
	private static final Handler sHandler = SafeHandler.getInstance().createHandler();
	/**
	 * Temp storage to use for decoding.
	 */
	public static byte[] sTempStorage = new byte[16 * 1024];

	/**
	 * List of bitmaps files used for the animation.
	 */
	private List<String> _filePaths = new ArrayList<String>();

	/**
	 * Image resolution
	 */
	private Point _bitmapResolution = new Point(200, 200);

	/**
	 * List of drawables containing the bitmaps used for the animation.
	 */
	private List<ReusableBitmapDrawable> _drawables;

	/**
	 * The drawable containing the animation frames.
	 */
	private AnimatedImageDrawable _animatedDrawable;

	/**
	 * Frame rate value for the animation.
	 */
	private float _animationFrameRate;

	/**
	 * Indicate the direction of the swipe.<br />
	 * <code>0</code>, it's a swipe done on x-axis.<br />
	 * <code>1</code>, it's a swipe done on y-axis.<br />
	 * <code>-7</code>, no swipe done.<br />
	 * By default it's <code>0</code>.
	 */
	private int _direction = -7;

	/**
	 * Maximum number of passes over all the frames that a fling can travel.<br />
	 * By default it's <code>5</code>.
	 */
	private int _maxFlingLoop = 5;

	/**
	 * Indicate if this component should handle motion event or not.<br />
	 * By default it's <code>false</code>.
	 */
	private boolean _shouldManageEvent = false;

	private AnimationMultiple _animationMultiple;

	/**
	 * Indicate if the filePath is at its first file.
	 */
	private boolean _atFirstImage = true;

	/**
	 * Indicate if the filePath is at its last file.
	 */
	private boolean _atLastImage = false;

	/**
	 * Indicate if the real width and height of the image has been calculated.<br />
	 * By default, it's <code>false</code>.
	 */
	private boolean _isResolutionInited = false;

	/**
	 * Indicate if the initializeBitmaps() method has been called.<br />
	 * By default, it's <code>false</code>.
	 */
	private boolean _initDrawablesCalled = false;

	/**
	 * Indicate if the onSizeChanged() method has been called.<br />
	 * By default, it's <code>false</code>.
	 */
	private boolean _onSizeChangedCalled = false;

	/**
	 * Indicate if the start() method has been called before the onSizeChanged().<br />
	 * By default, it's <code>false</code>.
	 */
	private boolean _isStartBeforeOnsizeChange = false;

	/**
	 * Indicate the distance traveled for one swipe.<br />
	 */
	private float _scrollStepSize;

	/**
	 * The position of a simple motion.
	 */
	private float _downCoord;

	/**
	 * The indicator bar.
	 */
	private ScrollBarDrawable _scrollBar;

	/**
	 * The callback which allow drawing the indicator bar.
	 */
	private Drawable.Callback _scrollbarCallback;

	/**
	 * Indicate if the component is running in loop mode or not.
	 */
	private boolean _isLoop;
	private GestureDetector _gestureDetector;

	public AnimatedImageView(Context context)
	{
		super(context);
		buildComponent();
	}

	public AnimatedImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		buildComponent();
	}

	public AnimatedImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		buildComponent();
	}

	/**
	 * Build the component.
	 */
	public void buildComponent()
	{
		// Overrides the -7 field default, so a new view swipes horizontally until setDirection
		// says otherwise.
		_direction = 0;

		// Create the animation.
		_animationMultiple = new AnimationMultiple();
		_animationMultiple.addAnimationMultipleListener(this);

		_animatedDrawable = new AnimatedImageDrawable();
		_drawables = new ArrayList<ReusableBitmapDrawable>();

		// Until this posted runnable runs, _gestureDetector is null; onTouchEvent relies on it
		// having run once event handling is enabled.
		sHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				_gestureDetector = new GestureDetector(getContext(), AnimatedImageView.this);
			}
		});

		_scrollbarCallback = new Drawable.Callback()
		{
			@Override
			public void invalidateDrawable(Drawable who)
			{
				// Draw style 0 means onDraw skips the bar, so its invalidations are ignored too.
				if (_scrollBar.getDrawStyle() != 0)
				{
					invalidate();
				}
			}

			@Override
			public void scheduleDrawable(Drawable who, Runnable what, long when)
			{
			}

			@Override
			public void unscheduleDrawable(Drawable who, Runnable what)
			{
			}
		};
		_scrollBar = new ScrollBarDrawable(getContext(), false);
		_scrollBar.setCallback(_scrollbarCallback);
	}

	/**
	 * Initialize the list of drawables for the animation.
	 */
	private void initializeBitmaps()
	{
		if (_filePaths.size() > 0)
		{
			String resourceName = "Animated" + _filePaths.get(0) + "0";
			ReusableBitmapDrawable firstDrawable = new ReusableBitmapDrawable(getResources(), decodeBitmap(resourceName, _filePaths.get(0), _bitmapResolution, null));
			_drawables.add(firstDrawable);

			// Frame duration in ms is 1000 / frame rate, e.g. 25 fps gives 40 ms. A rate of 0
			// gives Infinity, which the int cast turns into Integer.MAX_VALUE.
			_animatedDrawable.addFrame(firstDrawable, (int) (1000 / _animationFrameRate));
			_animatedDrawable.setAnimatedDrawableListener(this);
			setImageDrawable(_animatedDrawable);
			_initDrawablesCalled = true;

			// Replays a start() that arrived before sizing, beginning from frame 0.
			if (_isStartBeforeOnsizeChange)
			{
				reset();
				start();
			}
		}
		else
		{
			_animatedDrawable.setAnimatedDrawableListener(this);
			setImageDrawable(_animatedDrawable);

			if (_isStartBeforeOnsizeChange)
			{
				reset();
				start();
			}
		}
	}

	/**
	 * Start the animation.
	 */
	public void start()
	{
		// Remembered so initializeBitmaps can restart the animation once sizing is done.
		if (!_onSizeChangedCalled)
		{
			_isStartBeforeOnsizeChange = true;
		}

		// Any running fling is stopped so only the drawable's own playback moves the frames.
		_animationMultiple.stopAnimation();
		_animatedDrawable.start();
	}

	/**
	 * Stop the animation.
	 */
	public void stop()
	{
		_animationMultiple.stopAnimation();

		_animatedDrawable.stop();
	}

	/**
	 * Reset the animation to the initial state (first frame displayed).
	 */
	private void reset()
	{
		// Stopping first keeps the playback from moving off frame 0 straight after the reset.
		stop();

		setFrameIndex(0);
	}

	/**
	 * Start the fling animation.
	 * 
	 * @param distance
	 *            the distance to travel.
	 */
	private void startAnimationFling(int distance)
	{
		if (null != _animationMultiple && _animationMultiple.isAnimationRunning())
		{
			_animationMultiple.stopAnimation();
		}

		// The fling starts at the current frame's pixel position so its values map back through
		// getIndexForDistance. With a 50 px step, frame 4 starts at 200; a distance of 300 ends at
		// 500, which is frame 10.
		int posSwipedView = (int) (getStep() * _animatedDrawable.getCurrentFrame());

		_animationMultiple.setAnimationEasing(Easing.CUBIC_OUT);
		// The fling always lasts 3 seconds and slows down towards its end.
		_animationMultiple.startAnimation(posSwipedView, posSwipedView + distance, 3 * 1000);
	}

	/**
	 * Get the distance in pixel for a simple swipe.
	 */
	public float getStep()
	{
		// The dip value is truncated before conversion, so 12.7 dips is treated as 12.
		return Pixels.convertDipsToPixels(getContext(), (int) getScrollStepSize());
	}

	/**
	 * Get the distance in dips for a simple swipe.
	 */
	public float getScrollStepSize()
	{
		return _scrollStepSize;
	}

	/**
	 * Set the distance in dips for a simple swipe.
	 * 
	 * @param stepSize
	 *            the distance in dips
	 */
	public void setScrollStepSize(float stepSize)
	{
		_scrollStepSize = stepSize;
	}

	/**
	 * Set the current bitmap index display in the animation.
	 * 
	 * @param newIndex
	 *            index of the bitmap
	 */
	public void setFrameIndex(int newIndex)
	{
		int limitedIndex = applyLimit(newIndex);

		if (_animatedDrawable.getCurrentFrame() == newIndex)
		{
			return;
		}

		_animatedDrawable.selectDrawable(limitedIndex);
		// The bar position is index / frame count. Frame 3 of 10 gives 0.3, and the last frame
		// gives 0.9, never 1.
		_scrollBar.setCurrentValue(limitedIndex * (1f / (float) _filePaths.size()));
	}

	/**
	 * Apply the limit according to loop or not.
	 * 
	 * @param newIndex
	 *            the index to test.
	 * @return the new index after loop verification.
	 */
	private int applyLimit(int newIndex)
	{
		// A null list clamps every index to 0.
		if (_filePaths == null)
		{
			return 0;
		}

		if (isLoop())
		{
			// Wraps around in both directions: with 10 frames, -1 becomes 9 and 12 becomes 2. Loop
			// mode needs at least one file path, because % 0 throws ArithmeticException.
			newIndex = positiveModulo(newIndex, _filePaths.size());
			_atFirstImage = false;
		}
		else if (newIndex <= 0)
		{
			newIndex = 0;
			_atLastImage = false;
			_atFirstImage = true;
		}
		else
		{
			if (newIndex >= _filePaths.size() - 1)
			{
				newIndex = _filePaths.size() - 1;
				_atFirstImage = false;
				_atLastImage = true;
			}
			else
			{
				_atFirstImage = false;
				_atLastImage = false;
			}
		}

		return newIndex;
	}

	/**
	 * Using the modulo operator on negative numbers in Java doesn't work the same way as it does in, for example, Python.
	 * You won't get a positive number from it. To get around this problem, you'll have to write a new modulo function.
	 * 
	 * @param m
	 *            the dividend
	 * @param n
	 *            the divisor
	 * @return a positive integer, result of the modulo
	 */
	private static int positiveModulo(int m, int n)
	{
		// In Java, -3 % 10 is -3; adding n gives 7.
		int result = m % n;
		if (result < 0)
		{
			result += n;
		}
		return result;
	}

	/**
	 * Set the rate of bitmaps change.<br />
	 * The rate allow you change the speed of the frames change.
	 * 
	 * @param frameRate
	 *            the rate value
	 */
	public void setAnimationFrameRate(float frameRate)
	{
		_animationFrameRate = frameRate;
	}

	/**
	 * Set the filePath for the animation.
	 * 
	 * @param filePaths
	 *            the filePaths to use
	 */
	public void setFilePaths(List<String> filePaths)
	{
		_filePaths = filePaths;
	}

	/**
	 * Set the <code>Point</code> value of the real width and height of the image.
	 * 
	 * @param resolution
	 *            the image resolution
	 */
	public void setBitmapResolution(Point resolution)
	{
		_bitmapResolution = resolution;

		// Only the first call reads the real size from the first file. computeImgSize writes into
		// this same Point, so the caller's object is changed as well.
		if (!_isResolutionInited)
		{
			_isResolutionInited = true;

			computeImgSize();

			// A known resolution counts as sizing done, so later start() calls are no longer
			// deferred.
			_onSizeChangedCalled = true;

			if (!_initDrawablesCalled)
			{
				initializeBitmaps();
			}
		}
	}

	/**
	 * Get the index associated to the distance received.
	 * 
	 * @param distance
	 *            the distance traveled
	 * @return the index of the image to display.
	 */
	private int getIndexForDistance(float distance)
	{
		// Rounds to the nearest frame for positive distances: 125 px with a 50 px step gives 2.5 +
		// 0.5, so frame 3. Negative values truncate towards zero: -60 gives -0.7, so 0.
		return applyLimit((int) ((distance / getStep()) + 0.5));
	}

	/**
	 * Indicate if the animation is running or not.
	 * 
	 * @return <code>true</code> if the animation is running, <code>false</code> otherwize.
	 */
	public boolean isRunning()
	{
		return _animatedDrawable.isRunning() || _animationMultiple.isAnimationRunning();
	}

	/**
	 * Set the swipe direction which will be used and the style of the indicator bar.<br />
	 * <code>0</code> for a horizontal swipe, <code>1</code> for a vertical swipe, <code>-7</code> for none.
	 * 
	 * @param direction
	 *            the swipe direction.
	 * @param actionBarStyle
	 *            style of the indicator bar.
	 */
	public void setDirection(int direction, int actionBarStyle)
	{
		_direction = direction;

		_scrollBar.setVertical(direction == 1);
		_scrollBar.setStyle(actionBarStyle);
	}

	/**
	 * Set if this component should handle motion event or not.
	 * 
	 * @param shouldManageEvent
	 *            <code>true</code> to handle motion event, <code>false</code> otherwize.
	 */
	public void setShouldManageEvent(boolean shouldManageEvent)
	{
		_shouldManageEvent = shouldManageEvent;
	}

	/**
	 * Indicate if the component is running in loop mode or not.
	 * 
	 * @return <code>true</code> if the component is running in loop mode, <code>false</code> otherwize.
	 */
	public boolean isLoop()
	{
		return _isLoop;
	}

	/**
	 * Set if the component is running in loop mode or not.
	 * 
	 * @param loop
	 *            <code>true</code> to run in loop mode
	 */
	public void setLoop(boolean loop)
	{
		_atFirstImage = !loop;
		_animatedDrawable.setOneShot(!loop);
		_isLoop = loop;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (_scrollBar.getDrawStyle() == 0)
		{
			return;
		}

		_scrollBar.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		initScrollBars();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!_shouldManageEvent)
		{
			return false;
		}

		boolean result = false;

		// Multi-touch events bypass the gesture detector but still reach the superclass.
		if (event.getPointerCount() == 1)
		{
			// _downCoord is reset before the detector sees the up event that may trigger onFling.
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				result |= onUp();
			}

			result |= _gestureDetector.onTouchEvent(event);
		}

		result |= super.onTouchEvent(event);

		return result;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		if (isRunning())
		{
			stop();
		}

		boolean result = false;

		// With no direction, the down is left unclaimed by this listener.
		if (_direction != -7)
		{
			_downCoord = _direction == 0 ? e.getX() : e.getY();
			result = true;
		}

		return result;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if (null != _animationMultiple && _animationMultiple.isAnimationRunning())
		{
			_animationMultiple.stopAnimation();
		}

		if (_direction == -7)
		{
			return false;
		}

		// Get distance
		float dX = (_direction == 0 ? (_downCoord - e2.getX()) : (_downCoord - e2.getY()));

		float step = getStep();

		int deltaStep = _animatedDrawable.getCurrentFrame();
		// Frames change only after a drag longer than one step, and the anchor then moves to the
		// finger. With a 50 px step, a 130 px drag adds 2 frames (2.6 truncated towards zero) and drops
		// the remaining 30 px.
		if (dX > step || dX < -step)
		{
			deltaStep += (int) (dX / step);
			_downCoord = _direction == 0 ? e2.getX() : e2.getY();
		}

		// Apply the motion
		setFrameIndex(deltaStep);

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if (_direction == -7)
		{
			return false;
		}

		// Caps the fling distance, e.g. 50 px × 20 frames × 5 passes = 5000 px.
		float maxFling = getStep() * _filePaths.size() * _maxFlingLoop;

		// The fling goes against the velocity, like the scroll does.
		int value = -1;
		if (_direction == 0)
		{
			if (velocityX < 0)
			{
				value = 1;
			}
			velocityX = (Math.min(Math.abs(velocityX), maxFling) * value);
			startAnimationFling((int) velocityX);
		}
		else
		{
			if (velocityY < 0)
			{
				value = 1;
			}
			velocityY = (Math.min(Math.abs(velocityY), maxFling) * value);
			startAnimationFling((int) velocityY);
		}

		return true;
	}

	private boolean onUp()
	{
		_downCoord = 0;
		return true;
	}

	/**
	 * Compute the real size of the image.
	 */
	private void computeImgSize()
	{
		// Decode dimensions only
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the dimensions of the first file, without allocating pixels, and uses them
		// for every frame. At least one file path is needed.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(_filePaths.get(0), options);

		_bitmapResolution.x = options.outWidth;
		_bitmapResolution.y = options.outHeight;

		// Before layout the width is 0, and the file's full size is kept.
		if (getWidth() != 0)
		{
			adjustImgSize();
		}
	}

	/**
	 * Adjust the size of the image to display.
	 */
	private void adjustImgSize()
	{
		// Adjust the img size
		float scale = 1f;
		// Only scales down, never up. A 400x300 view and an 800x400 image give ratios 1.33 and 2,
		// so the else branch applies: 0.75 > 0.5 gives scale 400/800 = 0.5, and the image becomes
		// 400x200.
		if (_bitmapResolution.x > getWidth() || _bitmapResolution.y > getHeight())
		{
			if (((getWidth() * 1f) / (float) getHeight()) > ((_bitmapResolution.x * 1f) / (float) _bitmapResolution.y))
			{
				scale = ((getHeight() * 1f) / (float) _bitmapResolution.y);
			}
			else
			{
				if (((getHeight() * 1f) / getWidth()) >= (_bitmapResolution.y * 1f) / (float) _bitmapResolution.x)
				{
					scale = ((getWidth() * 1f) / (float) _bitmapResolution.x);
				}
			}
		}

		_bitmapResolution.x = (int) (_bitmapResolution.x * scale);
		_bitmapResolution.y = (int) (_bitmapResolution.y * scale);
	}

	@Override
	public void onDrawableSelected(int index)
	{
		if (_filePaths.size() > 0)
		{
			ReusableBitmapDrawable drawableToReuse = _drawables.get(0);

			// Prefetches the frames three positions away on each side: index 5 decodes frames 2
			// and 8.
			int nextImage = index + 1 + 2;
			int previousImage = index - 1 - 2;

			if (previousImage >= 0 && previousImage < _filePaths.size())
			{
				String resourceName = "Animated" + _filePaths.get(0) + previousImage;
				BitmapCache.getInstance(getContext()).put(resourceName, decodeBitmap(resourceName, _filePaths.get(previousImage), _bitmapResolution, drawableToReuse));
			}

			if (nextImage >= 0 && nextImage <= _filePaths.size() - 1)
			{
				String resourceName = "Animated" + _filePaths.get(0) + nextImage;
				BitmapCache.getInstance(getContext()).put(resourceName, decodeBitmap(resourceName, _filePaths.get(nextImage), _bitmapResolution, drawableToReuse));
			}
		}
	}

	@Override
	public void onAnimationFinished()
	{
		// Restores one-shot mode after each run, according to the loop setting.
		_animatedDrawable.setOneShot(!_isLoop);
	}

	/**
	 * Initialize the indicator bar.
	 */
	private void initScrollBars()
	{
		// With width 0 before layout, the bar stays unsized until onSizeChanged calls this again.
		if (getWidth() != 0)
		{
			_scrollBar.setMaxRight(getWidth());
			_scrollBar.setMaxBottom(getHeight());

			int framesCount = _filePaths != null ? _filePaths.size() : 0;

			// Thumb length is view length / frame count, e.g. 300 px / 12 frames = 25 px. With
			// zero frames the division gives Infinity.
			float posSizeUnit = 1f * (_scrollBar.isVertical() ? getHeight() : getWidth()) / (float) (framesCount);
			_scrollBar.setSize((int) (posSizeUnit + 0.5f));
		}
	}

	@Override
	public void onAnimationMultipleChanged(Object source, float[] values)
	{
		// values[0] is the pixel position animated by startAnimationFling.
		int newIndex = getIndexForDistance(values[0]);
		if (newIndex != _animatedDrawable.getCurrentFrame())
		{
			setFrameIndex(newIndex);
		}
	}

	@Override
	public void onAnimationMultipleEnded(Object source)
	{
	}

	@Override
	public void onAnimationMultipleStarted(Object source)
	{
	}

	@Override
	public void onAnimationMultipleStopped(Object source)
	{
	}

	public Bitmap decodeBitmap(String resourceName, String filepath, Point bitmapResolution, ReusableBitmapDrawable drawableToReuse)
	{
		// Take the bitmap out of the BitmapCache using the resource name
		Bitmap bitmap = BitmapCache.getInstance(getContext()).remove(resourceName);

		// Removes rather than reads, so the bitmap leaves the shared cache; missing or recycled
		// entries are decoded again.
		if (bitmap == null || bitmap.isRecycled())
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inTempStorage = sTempStorage;
			options.inJustDecodeBounds = false;
			bitmap = ReusedBitmapCache.getInstance().decodeBitmap(getContext(), filepath, bitmapResolution, options);
		}

		return bitmap;
	}
}
