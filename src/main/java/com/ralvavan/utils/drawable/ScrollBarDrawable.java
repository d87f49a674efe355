/*
 * Draws a scroll bar thumb that fades out when scrolling stops. The owner sets the track limits
 * with setMaxRight and setMaxBottom, the thumb length with setSize, and a scroll position from 0
 * to 1 with setCurrentValue. draw turns these into the thumb rectangle and paints the handle at
 * the current alpha. Each active scroll restores full alpha and reschedules a timer. When the
 * timer fires, an AnimationMultiple running from 1 to 0 feeds alpha back through the listener
 * callbacks, each of which invalidates the drawable.
 */
package com.ralvavan.utils.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.ralvavan.easing.Easing;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.R;
import com.ralvavan.utils.SafeHandler;

public class ScrollBarDrawable extends Drawable implements AnimationMultiple.AnimationMultipleListener
{
	/* Contains the normalized values
	 * between 0-1
	 */
	private float	_currentValue;
	private Rect	_currentBounds;
	private int		_horizontalRessourceID	= R.drawable.scrollbar_handle_holo_dark;
	private int		_verticalRessourceID	= _horizontalRessourceID;
	private int		_currentRessourceId		= _verticalRessourceID;
	private Drawable	_currentDrawable  =  null;
	private int		_maxRight				= 0;
	private int		_maxBottom				= 0;

	private int		_width;
	private int		_height;

	private int		_minWidth;
	private int		_minHeight;

	private int		_drawStyle				= 1;

	private boolean _isVertical 			= false;
	
	private int		_requestedSize			= 0;
	
	private Context	_context;
	private float	_currentAlpha			= 1;

	private Runnable	_timerRunnable;

	private boolean	_isAlwaysVisible;
	
	private Handler		_handler;
	
	private boolean		_leaveRoomForVerticalBar	= false;

	private AnimationMultiple	_animationAlpha;

	public ScrollBarDrawable(Context context,boolean isVertical)
	{
		init(context,isVertical);
	}

	synchronized
	public void init(Context context,boolean isVertical)
	{
		// Timer posts run on the looper of the thread that calls init, or on the main looper if
		// that thread has none.
		_handler = SafeHandler.getInstance().createHandler();
		_isAlwaysVisible = false;

		// Store context for future use
		_context = context;
		
		if(isVertical)
			_currentRessourceId = _verticalRessourceID;
		_isVertical = isVertical;

		_currentDrawable  = context.getResources().getDrawable(_currentRessourceId);
		// The minimum thumb length is 70 dp, or the drawable's intrinsic size when that is larger;
		// setSize never goes below it.
		_minWidth = Math.max(Pixels.convertDipsToPixels(context, 70), _currentDrawable.getIntrinsicWidth()); 
		_minHeight = Math.max(Pixels.convertDipsToPixels(context, 70), _currentDrawable.getIntrinsicHeight());  
		
		if (_currentDrawable != null)
		{
			
			_width = _minWidth;
			_height = _minHeight;
			_currentBounds = new Rect(0, 0, _width, _height);
		}
		_timerRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Launch the alpha anim to 0% only if not already started.
				if (!_animationAlpha.isAnimationRunning() && _currentAlpha == 1f)
				{
					_animationAlpha.startAnimation();
				}
			}
		};
		
		_animationAlpha = new AnimationMultiple(1, 0, 350);
		_animationAlpha.setAnimationEasing(Easing.LINEAR);
		_animationAlpha.addAnimationMultipleListener(this);
		_handler.postDelayed(_timerRunnable, 2000);

	}

	public void setVertical(boolean isVertical)
	{
		if(isVertical)
			_currentRessourceId = _verticalRessourceID;
		_currentDrawable  = _context.getResources().getDrawable(_currentRessourceId);
		_isVertical = isVertical;
	}
	
	public boolean isVertical()
	{
		return _isVertical;
	}
	
	public void shownAtStart(boolean value)
	{
		if (value)
		{
			_currentAlpha = 1;
		}
		else
		{
			_currentAlpha = 0;
		}
	}

	public void setMaxRight(int maxright)
	{
		_maxRight = maxright;
	}

	public void setMaxBottom(int maxbottom)
	{
		_maxBottom = maxbottom;
	}
	
	public void setCurrentValue(float current)
	{
		setCurrentValue(current, true);
	}
	
	/**
	 * When isActiveScroll is false, only the position is stored; alpha and the fade timer stay as
	 * they are.
	 */
	public void setCurrentValue(float current, boolean isActiveScroll)
	{
		_currentValue = current;
		if (isActiveScroll)
		{
			show();
		}
	}

	private void show()
	{
		// Removing the pending timer first makes each call restart the countdown; an
		// always-visible bar gets no timer and stays at full alpha.
		_handler.removeCallbacks(_timerRunnable);
		if (!_isAlwaysVisible)
		{
			_handler.postDelayed(_timerRunnable, 500);
		}
		_currentAlpha = 1;
		invalidateSelf();
	}
	
	/**
	 * The length along the scroll axis is raised to at least the minimum, and the cross size comes
	 * from the drawable. The bar is shown only when the thumb is shorter than the track: a
	 * vertical thumb of 300 in a track of 1000 reveals it, while one of 1000 does not.
	 */
	public void setSize(int size)
	{	
		_requestedSize = size;
		if (_isVertical)
		{
			_height = Math.max(size,_minHeight);
			_width = _currentDrawable.getIntrinsicWidth();
			 if (_height < _maxBottom)
			 {
				 show();
			 }
		}
		else
		{
			_width = Math.max(size,_minWidth);
			_height = _currentDrawable.getIntrinsicHeight();
			 if (_width < _maxRight)
			 {
				 show();
			 }
		}
	}

	public int getDrawStyle()
	{
		return _drawStyle;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (_currentDrawable != null)
		{
			computePosition(_currentBounds);

			_currentDrawable.setBounds(_currentBounds);
			_currentDrawable.setAlpha((int) (_currentAlpha * 255));

			// switchColorFiler is called for its side effect of setting the tint; it returns false
			// for style 0, so nothing is drawn.
			if (_currentAlpha != 0 && switchColorFiler())
				_currentDrawable.draw(canvas);
		}
	}

	private boolean switchColorFiler()
	{
		boolean retVal = true;
		switch (_drawStyle)
		{
		// Hidden
		case 0:
			retVal = false;
			break;
		// White & Alpha
		case 2:
			_currentDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			break;
		// Black & Alpha
		case 3:
			_currentDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
			break;
		default:
			_currentDrawable.setColorFilter(null);
			break;
		}
		
		return retVal;
	}

	private void computePosition(Rect bounds)
	{
		if (_isVertical)
		{
			computeVerticalPosition(bounds);
		}
		else
		{
			computeHorizontalPosition(bounds);
		}
	}

	private void computeHorizontalPosition(Rect bounds)
	{

		int loffset = 0;
		int boffset = 0;

		if (!_leaveRoomForVerticalBar)
		{
			boffset = 0;
		}
		else
		{
			boffset = _height;
		}

		// The centre travels from half a thumb past 0 to half a thumb before maxRight minus
		// boffset. For width 100, maxRight 500, boffset 0 and value 0.5: min 50, max 450, centre
		// 250, and bounds 200 to 300.
		int min_center = (int) ((_width / 2f) + 0.5f);
		int max_center = (int) (_maxRight - boffset - (_width / 2f) + 0.5f);
		int diff = max_center - min_center;

		int center = min_center + (int) ((diff * _currentValue) + 0.5f);

		int left = (int) (center - (_width / 2f) + 0.5f);
		int top = _maxBottom - _height;
		int right = (int) (center + (_width / 2f) + 0.5f);

		int size = right - left;
		if (size < _minWidth)
		{
			right += (_minWidth - size) / 2;
			left -= (_minWidth - size) / 2;
		}

		// These clamps keep the thumb inside 0 to maxRight when the value lies outside 0 to 1. The
		// left clamp runs last, so it wins when the thumb is wider than the track.
		if (right > _maxRight)
		{
			int excess = right - _maxRight;
			right -= excess;
			left -= excess;
		}

		if (left < 0)
		{
			right -= left;
			left = 0;
		}

		bounds.set(left, top, right, _maxBottom);
	}

	private void computeVerticalPosition(Rect bounds)
	{
		int min_center = (int) ((_height / 2f) + 0.5f);
		// Travel stops _width above maxBottom. For height 100, width 10, maxBottom 500 and value
		// 1, the centre is 440 and the thumb spans 390 to 490.
		int max_center = (int) (_maxBottom - _width - (_height / 2f) + 0.5f);
		int diff = max_center - min_center;

		int center = min_center + (int) ((diff * _currentValue) + 0.5f);

		int left = _maxRight - _width;
		int top = (int) (center - (_height / 2F) + 0.5f);
		int right = _maxRight;
		int bottom = (int) (center + (_height / 2F) + 0.5f);

		int size = bottom - top;
		if (size < _minHeight)
		{
			bottom += (_minHeight - size) / 2;
			top -= (_minHeight - size) / 2;
		}
		
		if (bottom > _maxBottom)
		{
			int excess = bottom - _maxBottom;
			bottom -= excess;
			top -= excess;
		}

		if (top < 0)
		{
			bottom -= top;
			top = 0;
		}
		bounds.set(left, top, right, bottom);
	}

	@Override
	public int getOpacity()
	{
		if (_currentDrawable != null)
			return _currentDrawable.getOpacity();
		else
			return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha)
	{
		if (_currentDrawable != null)
			_currentDrawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		if (_currentDrawable != null)
			_currentDrawable.setColorFilter(cf);
	}

	@Override
	public int getIntrinsicWidth()
	{
		return _currentDrawable.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return _currentDrawable.getIntrinsicHeight();
	}

	public void setStyle(int style)
	{
		_drawStyle = style;
	}

	@Override
	public void onAnimationMultipleEnded(Object instance)
	{
		_currentAlpha = 0;
		invalidateSelf();
	}

	@Override
	public void onAnimationMultipleStarted(Object instance)
	{
		_currentAlpha = 1;
	}

	@Override
	public void onAnimationMultipleChanged(Object instance, float[] value)
	{
		// value[0] holds the animated alpha; invalidating makes draw apply it on the next frame.
		_currentAlpha = value[0];
		invalidateSelf();
	}

	@Override
	public void onAnimationMultipleStopped(Object instance)
	{
	}
}
