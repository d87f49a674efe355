package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;
import com.mirivio.android.databinding.SeekbarControlBinding;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Horizontal seekbar made of two RecyclerViews: a tick strip that scrolls with playback and a
 * breadcrumb strip that marks the saved resume position. Scroll events reach it through
 * SeekbarScrollHandler.
 */
public class SeekbarView extends RelativeLayout implements SeekbarScrollHandler
{

	/**
	 * View binding for the seekbar control layout.
	 */
	private SeekbarControlBinding layoutBinding;

	/**
	 * The total duration of the current media.
	 */
	private long mTotalDurationMillis;

	/**
	 * The current offset of the media playback.
	 */
	private long mCurrentOffsetMillis;

	/**
	 * The current media playback position.
	 */
	private int mCurrentScrollPosition;

	/**
	 * The actual seekbar scroll view.
	 */
	RecyclerView mTickRecyclerView;

	/**
	 * The adapter that generates the current breadcrumb.
	 */
	private SeekbarBreadcrumbAdapter mBreadcrumbAdapter;

	/**
	 * The special touch handler in place to determine if the user tapped on
	 * the breadcrumb tick.
	 */
	private SeekbarBreadcrumbTouchHandler mBreadcrumbTouchHandler;

	/**
	 * The adapter that generates the actual tick marks and screen shots.
	 */
	private SeekbarAdapter mSeekbarAdapter;

	/**
	 * A scroll listener to track when the user is sliding the seekbar.
	 */
	private SeekbarScrollListener mSeekbarScrollListener;

	/**
	 * The class responsible for doing the math related to scaling, for shifting
	 * between distance and time.
	 */
	private SeekbarShiftCalculator mSeekbarShiftCalculator;

	/**
	 * A listener to notify interested parties of a scroll event and where the
	 * media should be. Used to update the view based on the correct scroll
	 * position.
	 */
	private SeekbarEventListener mSeekbarEventListener;

	/**
	 * Image view for the breadcrumb marker displayed on the left side when the
	 * current user breadcrumb is hidden.
	 */
	ImageView mLocationMarkerLeft;

	/**
	 * Image view the breadcrumb marker displayed on the right side when the
	 * current user breadcrumb is hidden.
	 */
	ImageView mLocationMarkerRight;
	
	/**
	 * The scroll shift applied to the breadcrumb view to align the breadcrumb
	 */
	private int mBreadcrumbAdjustment;

	/**
	 * The scroll view that displays the breadcrumb.
	 */
	RecyclerView mBreadcrumbRecyclerView;

	/**
	 * Has this view been initialized before?
	 */
	private final AtomicBoolean mInitialized = new AtomicBoolean(false);

	/*
	 * Constructors
	 */
	public SeekbarView(Context context)
	{
		super(context);
		initializeViews();
	}

	public SeekbarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initializeViews();
	}

	public SeekbarView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initializeViews();
	}

	/**
	 * Inflate and set up the views for the control.
	 */
	private void initializeViews()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layoutBinding = SeekbarControlBinding.inflate(inflater, this);
		setupViews();

		// The calculator exists from construction, but the adapters, scroll listener and layout
		// managers only exist after the first onSizeChanged. updateProgress and clearBreadcrumb
		// skip the work that needs them until that first layout pass.
		mSeekbarShiftCalculator = new SeekbarShiftCalculator(getContext());
	}

	/**
	 * Assign component views to local variables.
	 */
	private void setupViews()
	{
		mBreadcrumbRecyclerView = layoutBinding.breadcrumbRecycler;
		mTickRecyclerView = layoutBinding.tickRecycler;
		mLocationMarkerLeft = layoutBinding.locationMarkerLeft;
		mLocationMarkerRight = layoutBinding.locationMarkerRight;
	}

	/**
	 * This is the initialization method. Some views require knowledge of the
	 * view dimensions in order to complete their construction.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// getAndSet runs this block only on the first size change. Later resizes keep the adapters
		// built with the first width w.
		if (!mInitialized.getAndSet(true))
		{
			// Set up the seekbar adapter
			mSeekbarAdapter = new SeekbarAdapter(getContext(), w);
			if (mTotalDurationMillis > 0)
			{
				mSeekbarAdapter.setTotalMediaLength(mTotalDurationMillis);
			}
			mTickRecyclerView.setAdapter(mSeekbarAdapter);
			// Set up the scroll listener.
			mSeekbarScrollListener = new SeekbarScrollListener(this);
			mTickRecyclerView.addOnScrollListener(mSeekbarScrollListener);
			// Set up the layout manager. Note that we are using a stateless
			// version.
			mTickRecyclerView.setLayoutManager(new StatelessLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

			// Breadcrumb
			mBreadcrumbAdapter = new SeekbarBreadcrumbAdapter(getContext(), w);
			mBreadcrumbRecyclerView.setAdapter(mBreadcrumbAdapter);
			// The touch handler reports the adapter position of the tapped item.
			// handleIfCurrentBreadcrumbClicked decides whether that position counts as the crumb.
			mBreadcrumbTouchHandler = new SeekbarBreadcrumbTouchHandler(this::handleIfCurrentBreadcrumbClicked);
			mBreadcrumbRecyclerView.addOnItemTouchListener(mBreadcrumbTouchHandler);
			mBreadcrumbRecyclerView.setLayoutManager(new StatelessLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

			// Both side markers start hidden. Only checkBreadcrumbs reveals them, once a crumb is
			// scrolled out of view.
			hideSideBreadcrumbMarkers();
			// Set the side breadcrumb listeners.
			setBreadcrumbClickHandlers();
		}
	}

	/**
	 * Handle a breadcrumb tick click.
	 *
	 * @param position  The adapter position of the item clicked.
	 */
	private void handleIfCurrentBreadcrumbClicked(int position)
	{
		int lowerLimit = mBreadcrumbAdapter.getCrumbPosition() - 2;
		int upperLimit = mBreadcrumbAdapter.getCrumbPosition() + 2;
		// Taps up to two items either side of the crumb count as a hit. For example, a crumb at
		// position 10 accepts taps on 8 through 12.
		if (mBreadcrumbAdapter.getCrumbPosition() >= 0 && position >= lowerLimit && position <= upperLimit)
		{
			onBreadcrumbClicked();
		}
	}

	/**
	 * A side breadcrumb has been clicked.
	 */
	private void onBreadcrumbClicked()
	{
		if (mSeekbarEventListener != null)
		{
			mSeekbarEventListener.onBreadcrumbClicked();
		}
	}

	/**
	 * Set the side breadcrumb icons to respond to click events.
	 */
	private void setBreadcrumbClickHandlers()
	{
		mLocationMarkerLeft.setOnClickListener(view -> onBreadcrumbClicked());
		mLocationMarkerRight.setOnClickListener(view -> onBreadcrumbClicked());
	}

	/**
	 * Set the listener for seekbar events.
	 * @param seekbarEventListener  A listener for scroll events.
	 */
	public void setSeekbarEventListener(SeekbarEventListener seekbarEventListener)
	{
		mSeekbarEventListener = seekbarEventListener;
	}

	/**
	 * This method is called to update the breadcrumb, whose job is to show where
	 * the saved resume position for the book can currently be found.
	 * @param resumePosition The last saved media position for the current book.
	 */
	public void setBreadcrumb(long resumePosition)
	{
		// Before the first layout pass this call does nothing, and the resume position is not kept
		// for later.
		if (mInitialized.get())
		{
			//Retrieve the pixel length that 'resume position' on the media time line represents.
			int resumePixel = mSeekbarShiftCalculator.millisToPixels(resumePosition);
			//Find the width of a breadcrumb graphic in pixels.
			int crumbSize = getContext().getResources().getDimensionPixelSize(R.dimen.seekbar_breadcrumb_width);
			//'resumePosition' requires a breadcrumb graphic at the end, so find the number of breadcrumbs needed to fill the space up to 'resumePosition'.
			int crumbPosition = (int)Math.ceil((double)resumePixel / (double)crumbSize);
			//A minimum of one crumb is always present in the recycler view, so if it's 0, add an additional one to occupy one crumb and align with the end of 'resumePosition'.
			if (crumbPosition == 0)
			{
				crumbPosition++;
			}

			//Shift the recycler view so the end of the last rendered crumb aligns with 'resumePosition' on the seek bar.
			int previousAdjustment = mBreadcrumbAdjustment;
			mBreadcrumbAdjustment = (resumePixel > 0 && resumePixel % crumbSize == 0) ? 0 : (crumbSize - resumePixel % crumbSize);
			// The adjustment is one crumb width minus the remainder. With crumbSize 20 and
			// resumePixel 45: 3 crumbs, 45 % 20 = 5, so the shift is 15. With resumePixel 40 no
			// shift is needed, and with 0 the shift is a full 20. scrollBy is relative, so only the
			// change from the previous adjustment is applied, and clearBreadcrumb reverses it all.
			mBreadcrumbRecyclerView.scrollBy(mBreadcrumbAdjustment - previousAdjustment, 0);
			//Set the last breadcrumb at the end of and aligned with 'resumePosition' on the seek bar.
			mBreadcrumbAdapter.setBreadcrumbPosition(crumbPosition);
		}
	}

	/**
	 * Clear the current breadcrumb.
	 */
	public void clearBreadcrumb()
	{
		if (!mInitialized.get())
		{
			return;
		}
		mBreadcrumbAdapter.clearBreadcrumb();
		hideSideBreadcrumbMarkers();

		// Undo the alignment shift so the next setBreadcrumb starts from an unshifted strip.
		mBreadcrumbRecyclerView.scrollBy(-mBreadcrumbAdjustment, 0);
		mBreadcrumbAdjustment = 0;
	}

	/**
	 * This is where the views are updated when media playback changes.
	 * The data being passed in is required to do timeline calculations on the
	 * playback shift.
	 * @param currentPosition The current playback position of the media.
	 * @param totalDuration The total duration of the media being controlled.
	 */
	public void updateProgress(long currentPosition, long totalDuration)
	{
		// Re-initialise only when a positive duration differs from the stored one. A zero or
		// negative duration skips this, but the offset and scroll below still update.
		if (mTotalDurationMillis != totalDuration && totalDuration > 0)
		{
			initialize(currentPosition, totalDuration);
		}

		int currentScrollTime = mSeekbarShiftCalculator.millisToPixels(currentPosition);
		// scrollBy is relative, so the shift is measured from the last position reported by
		// onScroll. For example, target 300 px with the last position at 280 px scrolls by 20.
		int shift = currentScrollTime - mCurrentScrollPosition;
		mCurrentOffsetMillis = currentPosition;
		// While the user drags, the strip is left alone. The offset is still recorded so
		// onUserScrollStarted can report it.
		if (mSeekbarScrollListener != null && !mSeekbarScrollListener.isUserScrolling())
		{
			mTickRecyclerView.scrollBy(shift, 0);
		}
	}

	/**
	 * Initialize the view. This is called every time the media length
	 * changes, but normally will only be called once.
	 *
	 * @param startTime     The start time of the media.
	 * @param mediaLength   The total duration of the media.
	 */
	private void initialize(long startTime, long mediaLength)
	{
		mTotalDurationMillis = mediaLength;
		mCurrentOffsetMillis = startTime;
		if (mSeekbarAdapter != null)
		{
			mSeekbarAdapter.setTotalMediaLength(mediaLength);
		}
		// The view becomes visible only once a positive duration has arrived.
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * Ensures that the user is notified of their breadcrumb position if they have one.
	 */
	private void checkBreadcrumbs()
	{
		int breadcrumbPosition = mBreadcrumbAdapter.getCrumbPosition();
		// A negative crumb position means there is no breadcrumb.
		if (breadcrumbPosition < 0)
		{
			hideSideBreadcrumbMarkers();
		}
		else
		{
			LinearLayoutManager layoutManager = (LinearLayoutManager)mBreadcrumbRecyclerView.getLayoutManager();
			int leftmostPosition = layoutManager.findFirstVisibleItemPosition();
			int rightmostPosition = layoutManager.findLastVisibleItemPosition();
			// The left marker shows when the crumb is past the left edge and the right marker when
			// it is past the right edge. Both hide when it is in range. The INVISIBLE checks stop
			// the slide-in from restarting on every scroll event.
			if (breadcrumbPosition < leftmostPosition)
			{
				if (mLocationMarkerLeft.getVisibility() == INVISIBLE)
				{
					animateSideBreadcrumb(true);
				}
			}
			else if (breadcrumbPosition <= rightmostPosition)
			{
				hideSideBreadcrumbMarkers();
			}
			else if (mLocationMarkerRight.getVisibility() == INVISIBLE)
			{
				animateSideBreadcrumb(false);
			}
		}
	}

	/**
	 * Hide both images used to tell the user their breadcrumb is off screen.
	 */
	private void hideSideBreadcrumbMarkers()
	{
		mLocationMarkerLeft.setVisibility(INVISIBLE);
		mLocationMarkerRight.setVisibility(INVISIBLE);
	}

	/**
	 * Animate the left or right side marker into view.
	 */
	private void animateSideBreadcrumb(boolean isLeft)
	{
		Animation animation;
		// Slide in the appropriate image from the correct side.
		if(isLeft)
		{
			// Slides in from one full width of the marker outside its final spot. Only the X axis
			// moves.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
		}
		else
		{
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
		}
		animation.setDuration(500);
		// Without fill-after the marker ends at its own layout position once the animation
		// finishes.
		animation.setFillAfter(false);

		ImageView imageView = isLeft ? mLocationMarkerLeft : mLocationMarkerRight;
		imageView.setAnimation(animation);
		imageView.animate();
		imageView.setVisibility(VISIBLE);
	}

	@Override
	public void onUserScrollStarted(int scrollStartPosition)
	{
		if (mSeekbarEventListener != null)
		{
			// Reports the playback offset last set by updateProgress. The pixel start position
			// argument is not used.
			mSeekbarEventListener.onUserScrollStarted(mCurrentOffsetMillis);
		}
	}

	@Override
	public void onUserScrolled(int timeOffset)
	{
		if (mSeekbarEventListener != null)
		{
			long currentTimeOffset = mSeekbarShiftCalculator.pixelsToMillis(timeOffset);
			mSeekbarEventListener.onUserScrolled(currentTimeOffset);
		}
	}

	@Override
	public void onUserScrollStopped(int currentPosition)
	{
		long lastScrollOffset = mSeekbarShiftCalculator.pixelsToMillis(currentPosition);
		if (mSeekbarEventListener != null)
		{
			mSeekbarEventListener.onUserScrollStopped(lastScrollOffset);
		}
	}

	@Override
	public void onScroll(int scrollCount, int currentScrollPosition)
	{
		// Update the seekbar position.
		mCurrentScrollPosition = currentScrollPosition;
		// Update the breadcrumb position.
		mBreadcrumbRecyclerView.scrollBy(scrollCount, 0);
		// Check the breadcrumb location.
		checkBreadcrumbs();
	}

}
