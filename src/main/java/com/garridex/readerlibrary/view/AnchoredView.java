package com.garridex.readerlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.mirivio.android.R;

/**
 * Full-area ViewGroup that draws a bubble background and a pointer drawable aimed at an anchor: a
 * view, a view id resolved lazily, or a fixed window point. All geometry is computed in window
 * coordinates and shifted by this view's own window location only when drawing or laying out
 * children.
 */
public class AnchoredView extends ViewGroup {

	private static final int POINTER_SIDE_UNDEFINED = -1;
	public static final int POINTER_SIDE_TOP = 0;
	public static final int POINTER_SIDE_LEFT = 1;
	public static final int POINTER_SIDE_BOTTOM = 2;
	public static final int POINTER_SIDE_RIGHT = 3;
	public static final int POINTER_SIDE_CENTER = 4;
	private static final int POINTER_ALIGN_UNDEFINED = -1;
	public static final int POINTER_ALIGN_TOP_OR_LEFT = 0;
	public static final int POINTER_ALIGN_BOTTOM_OR_RIGHT = 1;
	public static final int POINTER_ALIGN_CENTER = 2;
	public static final int USE_DEFAULT_POINTER_MARGIN = -1;

	/**
	 * Indices into the two-element location arrays.
	 */
	private static final int X = 0;
	private static final int Y = 1;
	private boolean mShouldPointerBeHidden = false;

	private View mBubbleTouchDelegateView;

	private View mAnchorView;
	private int mAnchorViewId = 0;
	private int mPointerSide = POINTER_SIDE_UNDEFINED;
	private int mPointerAlign = POINTER_ALIGN_UNDEFINED;
	protected int mRequiredBubblePadding;
	private int mPointerXOffset = 0;
	private int mPointerYOffset = 0;
	private int mPointerMargin = 0;

	/**
	 * Window coordinates of the pointer tip. Recomputed from the anchor view on every layout when
	 * one exists.
	 */
	private int[] mAnchorPoint = new int[2];
	private int[] mMyLocation = new int[2];

	private Rect mPointerBounds = new Rect();
	private Rect mBubbleBounds = new Rect();
	private Drawable mVisiblePointer;

	/**
	 * Relayouts this view whenever the anchor's view tree lays out, so the pointer follows the
	 * anchor. It is registered only through setAnchorView(View) and removed on detach.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			requestLayout();
		}
	};

	protected Drawable mTopPointer;
	protected Drawable mLeftPointer;
	protected Drawable mBottomPointer;
	protected Drawable mRightPointer;
	protected Drawable mBackground;
	private boolean mIsDisplayed;
	private AttributeSet attributeSet;

	public AnchoredView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	public AnchoredView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setup(attrs);
	}

	/**
	 * Create an anchored view pointing at the view with the given id from the
	 * specified side.
	 * 
	 * @param context The context to use.
	 * @param anchoringViewId The id of another view to which to anchor the view.
	 * @param pointerSide Which side of the anchor to point at (from the {@code POINTER_SIDE} group).
	 * @param pointerAlignment The pointer's alignment relative to the anchor
	 *        (must be one of {@code POINTER_ALIGN_TOP_OR_LEFT},
	 *        {@code POINTER_ALIGN_BOTTOM_OR_RIGHT}, or
	 *        {@code POINTER_ALIGN_CENTER}).
	 */
	public AnchoredView(final Context context, final int anchoringViewId,
			final int pointerSide, final int pointerAlignment) {
		super(context);

		setup(null, null, anchoringViewId, pointerSide, pointerAlignment,
				USE_DEFAULT_POINTER_MARGIN, 0, 0);
	}


	/**
	 * Create an anchored view pointing at another view from the specified side.
	 *
	 * @param context The context to use.
	 * @param anchor The View to which to anchor the view.
	 * @param pointerSide Which side of the anchor to point at (from the {@code POINTER_SIDE} group).
	 */
	public AnchoredView(final Context context, final View anchor,
						final int pointerSide, final int pointerAlignment) {
		super(context);

		setup(null, anchor, 0, pointerSide, pointerAlignment,
				USE_DEFAULT_POINTER_MARGIN, 0, 0);
	}

	/**
	 * Create an anchored view pointing at a point specified by a (x, y) pair
	 * from the specified side.
	 *
	 * @param context The context to use.
	 * @param anchorPoint The point from which to anchor the view.
	 * @param pointerSide Which side of the anchor to point at (from the {@code POINTER_SIDE} group).
	 */
	public AnchoredView(final Context context, final int[] anchorPoint,
			final int pointerSide, final int pointerAlignment) {
		super(context);

		setAnchorPoint(anchorPoint);
		setup(null, null, 0, pointerSide, pointerAlignment,
		    USE_DEFAULT_POINTER_MARGIN, 0, 0);
	}

	public AnchoredView(final Context context, final int[] anchorPoint,
						final int pointerSide, final int pointerAlignment, boolean shouldPointerBeHidden) {
		this(context, anchorPoint, pointerSide, pointerAlignment);
		mShouldPointerBeHidden = shouldPointerBeHidden;
	}

	private void setup(final AttributeSet attrs) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
		    R.styleable.AnchoredViewParameters);

		// Setup anchor info 
		final int anchorViewId = a.getResourceId(R.styleable.AnchoredViewParameters_arl__anchor, 0); 
		// Indices into R.styleable.AnchoredViewParameters. An absent side stays undefined, which
		// makes onLayout lay out nothing.
		final int pointerSide = a.getInt(R.styleable.AnchoredViewParameters_arl__pointer_side, POINTER_SIDE_UNDEFINED);
		final int pointerAlign = a.getInt(R.styleable.AnchoredViewParameters_arl__pointer_align, POINTER_ALIGN_UNDEFINED);
		final int pointerMargin = a.getDimensionPixelOffset(R.styleable.AnchoredViewParameters_arl__pointer_margin, USE_DEFAULT_POINTER_MARGIN);
		final int xOffset = a.getDimensionPixelOffset(R.styleable.AnchoredViewParameters_arl__pointer_x_offset, 0);
		final int yOffset = a.getDimensionPixelOffset(R.styleable.AnchoredViewParameters_arl__pointer_y_offset, 0);

		// Recycled before delegating, because setupAssets obtains its own array.
		a.recycle();

		setup(attrs, null, anchorViewId, pointerSide, pointerAlign,
		    pointerMargin, xOffset, yOffset);
	}

	private void setup(final AttributeSet attrs, final View anchorView, final int anchoredTo, final int pointerSide,
			final int pointerAlign, final int pointerMargin,
			final int xOffset, final int yOffset) {

		setupAssets(attrs);

		// An anchor view takes precedence over an id. Only the view path registers the layout
		// listener.
		if (anchorView != null) {
			setAnchorView(anchorView);
		} else {
			setAnchorView(anchoredTo);
		}
		setPointerAlign(pointerAlign);
		setPointerSide(pointerSide);
		setPointerMargin(pointerMargin);
		setPointerOffset(xOffset, yOffset);

		// A ViewGroup skips onDraw by default, and the bubble and pointer are drawn there.
		setWillNotDraw(false);
		setClipChildren(true);

		// Passed with the bubble bounds to OverflowTouchDelegate on each layout. It is made
		// clickable only in setOnOutsideClickListener.
		mBubbleTouchDelegateView = new View(getContext());
	}

	protected void setupAssets(AttributeSet attrs) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AnchoredViewParameters);

		int background = a.getResourceId(R.styleable.AnchoredViewParameters_arl__av_background, R.drawable.arl__bubble_background);
		mBackground = getResources().getDrawable(background);

		attributeSet = attrs;
		int res;

		res = a.getResourceId(R.styleable.AnchoredViewParameters_arl__top_pointer, R.drawable.arl__bubble_pointer_top);
		mTopPointer = getResources().getDrawable(res);

		res = a.getResourceId(R.styleable.AnchoredViewParameters_arl__left_pointer, R.drawable.arl__bubble_pointer_left);
		mLeftPointer = getResources().getDrawable(res);

		res = a.getResourceId(R.styleable.AnchoredViewParameters_arl__bottom_pointer, R.drawable.arl__bubble_pointer_bottom);
		mBottomPointer = getResources().getDrawable(res);

		res = a.getResourceId(R.styleable.AnchoredViewParameters_arl__right_pointer, R.drawable.arl__bubble_pointer_right);
		mRightPointer = getResources().getDrawable(res);

		mRequiredBubblePadding = a.getDimensionPixelSize(R.styleable.AnchoredViewParameters_arl__bubble_padding, getContext().getResources().getDimensionPixelSize(R.dimen.arl__anchored_view_required_bubble_padding));

		a.recycle();
    }

	@Override
	public void setBackgroundResource(int resid) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.AnchoredViewParameters);
        int background = resid;
        mBackground = getResources().getDrawable(background);
        a.recycle();
	}

	/**
	 * Sets another view that the bubble should be anchored to. This view must be in the hierarchy
	 * of the {@link AnchoredView} or it won't be found.
	 */
	public void setAnchorView(final int id) {
		mAnchorViewId = id;
		if (mAnchorView != null) {
			mAnchorView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
		}
		mAnchorView = null;
		requestLayout();
	}

	/**
	 * Set the anchor view directly.
	 */
	public void setAnchorView(final View view) {
		if (mAnchorView != null) {
			mAnchorView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
		}
		mAnchorView = view;
		mAnchorViewId = 0;
		// A null view throws NullPointerException here.
		mAnchorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
		requestLayout();
	}

	/**
	 * Set the anchor point that the pointer points at, in window coordinates.
	 */
	public void setAnchorPoint(final int[] anchorPoint) {
		// Values are copied, so the caller's array may be reused. It needs at least two elements.
		mAnchorPoint[0] = anchorPoint[0];
		mAnchorPoint[1] = anchorPoint[1];
	}

	/**
	 * Sets which side of the anchored object the pointer should be placed on.
	 *
	 * @param side One of {@link #POINTER_SIDE_TOP}, {@link #POINTER_SIDE_LEFT},
	 * {@link #POINTER_SIDE_BOTTOM}, {@link #POINTER_SIDE_RIGHT} or
	 * {@link #POINTER_SIDE_CENTER}.
	 */
	public void setPointerSide(final int side) {
		// Unknown values are ignored and the previous side is kept. UNDEFINED is accepted and
		// disables layout.
		switch (side) {
		case POINTER_SIDE_UNDEFINED:
		case POINTER_SIDE_TOP:
		case POINTER_SIDE_LEFT:
		case POINTER_SIDE_BOTTOM:
		case POINTER_SIDE_RIGHT:
		case POINTER_SIDE_CENTER:
			mPointerSide = side;
			requestLayout();
			break;
		}
	}

	/**
	 * Sets the pointer alignment.
	 * 
	 * @param alignment One of {@link #POINTER_ALIGN_TOP_OR_LEFT},
	 *        {@link #POINTER_ALIGN_BOTTOM_OR_RIGHT} or {@link #POINTER_ALIGN_CENTER}.
	 */
	public void setPointerAlign(final int alignment) {
		// Unknown values are ignored. UNDEFINED falls to the centered branch of alignBubble.
		switch (alignment) {
		case POINTER_ALIGN_UNDEFINED:
		case POINTER_ALIGN_TOP_OR_LEFT:
		case POINTER_ALIGN_BOTTOM_OR_RIGHT:
		case POINTER_ALIGN_CENTER:
			mPointerAlign = alignment;
			requestLayout();
			break;
		}
	}

	/**
	 * Sets the content to display in the bubble (changes the child).
	 */
	public void setContent(final View content) {
		removeAllViews();
		addView(content);
		requestLayout();
	}

	/**
	 * Sets the content to display in the bubble (changes the child).
	 */
	public void setContent(final int layoutResId) {
		removeAllViews();
		// Passing this as root attaches the inflated views as children.
		inflate(getContext(), layoutResId, this);
		requestLayout();
	}

	/**
	 * Sets the margin by which to offset the pointer. With {@link #POINTER_ALIGN_TOP_OR_LEFT},
	 * it's the margin from the top or left of the anchor, and with {@link #POINTER_ALIGN_BOTTOM_OR_RIGHT},
	 * the margin from the bottom or right. It's ignored with {@link #POINTER_ALIGN_CENTER}.
	 */
	public void setPointerMargin(final int margin) {
		// -1 is the sentinel for the default dimension, so a margin of exactly -1 px cannot be
		// set.
		mPointerMargin = margin == USE_DEFAULT_POINTER_MARGIN? getResources().getDimensionPixelOffset(R.dimen.arl__anchored_view_default_pointer_margin) : margin;
		requestLayout();
	}

	/**
	 * Sets the x and y offsets for the pointer (how much to add to the (x, y) coordinate
	 * of the anchor point).
	 */
	public void setPointerOffset(final int xOffset, final int yOffset) {
		mPointerXOffset = xOffset;
		mPointerYOffset = yOffset;
		requestLayout();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// MarginLayoutParams everywhere, because layoutChildren casts every child's params to it.
		return new MarginLayoutParams(
		    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public LayoutParams generateLayoutParams(final AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(final LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateLayoutParams(final LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// Drawing reads fields set in onLayout, so a relayout also needs a redraw.
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		final Rect windowToViewOffset = new Rect();
		// Background first, so the pointer is painted over it.
		drawBackground(canvas, windowToViewOffset);
		drawPointer(canvas, windowToViewOffset);
	}

	@Override
	public void draw(Canvas canvas) {
		invalidate();
		super.draw(canvas);
	}

	/**
	 * Draw the pointer just on top of the background.
	 *
	 * @param canvas the canvas to use
	 * @param windowToViewOffset (in/out) empty Rect to store intermediate information.
	 */
	private void drawPointer(final Canvas canvas, final Rect windowToViewOffset) {
		// Hiding only skips drawing. The pointer rect is still computed and still pushes the
		// content aside.
		if(mShouldPointerBeHidden || mVisiblePointer == null){
			return;
		}

		translateFromWindowToView(mMyLocation, mPointerBounds, windowToViewOffset);
		mVisiblePointer.setBounds(windowToViewOffset);
		mVisiblePointer.draw(canvas);
	}

	/**
	 * Draw the background on top of the window.
	 *
	 * @param canvas the canvas to use
	 * @param windowToViewOffset (in/out) empty Rect to store intermediate information.
	 */
	private void drawBackground(final Canvas canvas, final Rect windowToViewOffset) {

		final int saveCount = canvas.save();

		// Example: bubble (120,300,420,500) with this view at (100,250) becomes (20,50,320,250).
		// The canvas is moved by (20,50) and the background drawn at (0,0,300,200).
		translateFromWindowToView(mMyLocation, mBubbleBounds, windowToViewOffset);
		final int currentLeft = windowToViewOffset.left;
		final int currentTop = windowToViewOffset.top;
		windowToViewOffset.left = 0;
		windowToViewOffset.top = 0;
		windowToViewOffset.right -= currentLeft;
		windowToViewOffset.bottom -= currentTop;

		canvas.translate(currentLeft, currentTop);
		mBackground.setBounds(windowToViewOffset);
		mBackground.draw(canvas);

		// Restores the translation so the pointer is drawn in unshifted view coordinates.
		canvas.restoreToCount(saveCount);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Takes its size from the specs only. Children are measured later, in onLayout.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/**
	 * Offset the window location to get a location that can be used for drawing via the view's Canvas.
	 *
	 * @param windowLocation The location in window coordinates to be translated.
	 * @param windowCoordinates The coordinates (also in window space) to perform the translation on.
	 * @param result (in/out) An empty Rect in which to store the result; this Rect will have the same
	 * width and height as {@code windowCoordinates}, shifted by {@code windowLocation}.
	 */
	private void translateFromWindowToView(final int[] windowLocation, final Rect windowCoordinates, final Rect result) {
		// Example: rect (120,300,420,500) at window location (100,250) becomes (20,50,320,250).
		result.set(windowCoordinates);
		final int x = windowLocation[X];
		final int y = windowLocation[Y];
		result.left -= x;
		result.top -= y;
		result.right -= x;
		result.bottom -= y;
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {

		// Each step feeds the next, so the order matters: the anchor point gives the pointer rect,
		// the pointer rect trims the layout area, the layout area sets the child measure specs,
		// and the positioned content gives the bubble.
		final Rect windowOffset = new Rect();
		final Rect layoutBoundingBox = new Rect();
		final Rect contentBoundingBox = new Rect();

		mVisiblePointer = getVisiblePointer();
		final View anchorView = getAnchorView();

		// First, figure out how big each box (arrow rect, layout bounding box, content bounding box, and bubble bounds) are
		if(mVisiblePointer == null) {
			// With an undefined pointer side, nothing is measured or laid out. Children keep their
			// previous positions and the touch delegate is not replaced.
			return;
		}

		getLocationInWindow(mMyLocation);
		getAnchorLocationInWindow(anchorView, mAnchorPoint);
		getViewBoundsInWindow(mMyLocation, windowOffset);
		getPointerBoundsInWindow(mAnchorPoint, mVisiblePointer, windowOffset, mPointerBounds);
		getLayoutBoundsInWindow(windowOffset, mPointerBounds, layoutBoundingBox);
		getContentBoundsInWindow(layoutBoundingBox, contentBoundingBox);

		// Second, position the contentBoundingBox within the layoutBoundingBox
		positionContent(mPointerBounds, layoutBoundingBox, contentBoundingBox);

		// Next, construct the bounding rect of the bubble, by starting with the contentBoundingBox and
		// expanding by the padding of this view.
		getBubbleBoundsInWindow(contentBoundingBox, mBubbleBounds);

		// Finally, layout the children
		layoutChildren(contentBoundingBox);

		final Rect parentRelativeBubbleBounds = new Rect();
		translateFromWindowToView(mMyLocation, mBubbleBounds, parentRelativeBubbleBounds);

		
		// Bounds are relative to this view. A new delegate replaces the old one on each layout.
		setTouchDelegate(new OverflowTouchDelegate(parentRelativeBubbleBounds, mBubbleTouchDelegateView));
	}

	private Drawable getVisiblePointer() {
		Drawable visiblePointer = null;
		switch(mPointerSide) {
		case POINTER_SIDE_TOP:
			visiblePointer = mTopPointer;
			break;
		case POINTER_SIDE_LEFT:
			visiblePointer = mLeftPointer;
			break;
		case POINTER_SIDE_BOTTOM:
			visiblePointer = mBottomPointer;
			break;
		case POINTER_SIDE_RIGHT:
		// CENTER reuses the right pointer drawable.
		case POINTER_SIDE_CENTER:
			visiblePointer = mRightPointer;
			break;
		}
		return visiblePointer;
	}

	private void getAnchorLocationInWindow(final View anchorView, final int[] anchorCenter){
		// With no anchor view, mAnchorPoint keeps its last value (from setAnchorPoint or an
		// earlier anchor view), and the x/y offsets are not added.
		if(anchorView == null){
			return;
		}
		final int paddingLeft = anchorView.getPaddingLeft();
		final int paddingTop = anchorView.getPaddingTop();
		final int paddingRight = anchorView.getPaddingRight();
		final int paddingBottom = anchorView.getPaddingBottom();

		final int paddedWidth = anchorView.getMeasuredWidth() - paddingLeft - paddingRight;
		final int paddedHeight = anchorView.getMeasuredHeight() - paddingTop - paddingBottom;

		// The array is overwritten with the anchor's window origin, then moved to the padded
		// content edge facing the bubble. Example: origin (40,100), 200x80, padding 10 all round,
		// side TOP gives (40+10+90, 100+10+60) = (140,170). POINTER_SIDE_CENTER has no case, so it
		// stays at the origin plus offsets.
		anchorView.getLocationInWindow(anchorCenter);
		switch(mPointerSide) {
		case POINTER_SIDE_TOP: {
			anchorCenter[X] += paddingLeft + paddedWidth / 2;
			anchorCenter[Y] += paddingTop + paddedHeight;
			break;
		}
		case POINTER_SIDE_LEFT: {
			anchorCenter[X] += paddingLeft + paddedWidth;
			anchorCenter[Y] += paddingTop + paddedHeight / 2;
			break;
		}
		case POINTER_SIDE_BOTTOM: {
			anchorCenter[X] += paddingLeft + paddedWidth / 2;
			anchorCenter[Y] += paddingTop;
			break;
		}
		case POINTER_SIDE_RIGHT: {
			anchorCenter[X] += paddingLeft;
			anchorCenter[Y] += paddingTop + paddedHeight / 2;
			break;
		}
		}
		anchorCenter[X] += mPointerXOffset;
		anchorCenter[Y] += mPointerYOffset;
	}

	private void getViewBoundsInWindow(final int[] myLocationInWindow, final Rect viewBounds) {
		final int left = myLocationInWindow[X];
		final int top = myLocationInWindow[Y];
		final int right = left + getMeasuredWidth();
		final int bottom = top + getMeasuredHeight();

		viewBounds.set(left, top, right, bottom);
	}

	private void getPointerBoundsInWindow(final int[] target, final Drawable arrow, final Rect layoutBounds, Rect arrowBounds) {

		final int pointerWidth = arrow.getIntrinsicWidth();
		final int pointerHeight = arrow.getIntrinsicHeight();
		// The pointer rect is placed so its tip edge touches the target. TOP puts its top there,
		// BOTTOM its bottom, and it is centered along the other axis.
		int dx = target[0];
		int dy = target[1];
		Rect clippedBounds = new Rect(layoutBounds);

		switch(mPointerSide) {
		case POINTER_SIDE_TOP: {
			dx -= pointerWidth / 2;

			// The clamp box is inset by the required padding only along the axis the pointer
			// slides on. The other axis stays at the view bounds, so the pointer keeps touching
			// the anchor point.
			clippedBounds.left = clippedBounds.left + mRequiredBubblePadding;
			clippedBounds.right = clippedBounds.right - mRequiredBubblePadding;
			break;
		}
		case POINTER_SIDE_LEFT: {
			dy -= pointerHeight / 2;
			clippedBounds.top = clippedBounds.top + mRequiredBubblePadding;
			clippedBounds.bottom = clippedBounds.bottom - mRequiredBubblePadding;
			break;
		}
		case POINTER_SIDE_BOTTOM: {
			dy -= pointerHeight;
			dx -= pointerWidth / 2;

			clippedBounds.left = clippedBounds.left + mRequiredBubblePadding;
			clippedBounds.right = clippedBounds.right - mRequiredBubblePadding;
			break;
		}
		case POINTER_SIDE_RIGHT: {
			dy -= pointerHeight / 2;
			dx -= pointerWidth;
			clippedBounds.top = clippedBounds.top + mRequiredBubblePadding;
			clippedBounds.bottom = clippedBounds.bottom - mRequiredBubblePadding;
			break;
		}
		case POINTER_SIDE_CENTER: {
            dx -= pointerWidth / 2;
            dy -= pointerHeight / 2;
            clippedBounds.top = clippedBounds.top + mRequiredBubblePadding;
            clippedBounds.bottom = clippedBounds.bottom - mRequiredBubblePadding;
			break;
		}
		}

		arrowBounds.set(dx, dy, dx + pointerWidth, dy + pointerHeight);
		// If the clamp box is smaller than the pointer, max wins and the pointer is pinned to the
		// box's left/top.
		bringRectWithinBoundingRect(arrowBounds, clippedBounds);
	}

	private void getLayoutBoundsInWindow(final Rect availableRect, final Rect arrowBounds, Rect result) {
		result.set(availableRect);
		result.top = result.top + mRequiredBubblePadding;
		result.left = result.left + mRequiredBubblePadding;
		result.bottom = result.bottom - mRequiredBubblePadding;
		result.right = result.right - mRequiredBubblePadding;

		switch (mPointerSide) {
		case POINTER_SIDE_TOP:
			// The layout area starts past the pointer on its side, replacing the padding inset
			// there. POINTER_SIDE_CENTER trims nothing, so content may overlap the pointer.
			result.top = arrowBounds.bottom;
			break;
		case POINTER_SIDE_LEFT:
			result.left = arrowBounds.right;
			break;
		case POINTER_SIDE_BOTTOM:
			result.bottom = arrowBounds.top;
			break;
		case POINTER_SIDE_RIGHT:
			result.right = arrowBounds.left;
			break;
		}
	}

	private void getContentBoundsInWindow(final Rect layoutBoundsRect, Rect contentBoundsRect){
		final int childCount = getChildCount();

		int maxWidth = 0;
		int maxHeight = 0;

		// measureChildWithMargins subtracts this view's padding and the child's margins from these
		// EXACTLY sizes.
		final int widthSpec = MeasureSpec.makeMeasureSpec(layoutBoundsRect.width(), MeasureSpec.EXACTLY);
		final int heightSpec = MeasureSpec.makeMeasureSpec(layoutBoundsRect.height(), MeasureSpec.EXACTLY);

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}

		// Measured sizes exclude child margins and are capped to the padded layout area. With no
		// visible children the content box is 0x0.
		final int contentBoundsWidth = Math.min(maxWidth, layoutBoundsRect.width() - getPaddingLeft() - getPaddingRight());
		final int contentBoundsHeight = Math.min(maxHeight, layoutBoundsRect.height() - getPaddingTop() - getPaddingBottom());

		final int contentBoundsLeft = layoutBoundsRect.left + getPaddingLeft();
		final int contentBoundsTop = layoutBoundsRect.top + getPaddingTop();

		contentBoundsRect.set(contentBoundsLeft, contentBoundsTop, contentBoundsLeft + contentBoundsWidth, contentBoundsTop + contentBoundsHeight);
	}

	/**
	 * Move the contentRect so that it is placed relative to the centers of each of the other arguments. The
	 * contentRect will be aligned to be as close to the centerMarkRect as possible while still staying within
	 * the layoutRect. The content will be offset by the padding of this view.
	 *  @param centerMarkRect The rect to align to the content's left, right, or top.
	 * @param layoutRect The rect to align the content to vertically or horizontally.
	 * @param contentRect The rect to move into this view.
	 */
	private void positionContent(final Rect centerMarkRect, final Rect layoutRect, final Rect contentRect) {
		final int originalWidth = contentRect.width();
		final int originalHeight = contentRect.height();

		final int paddedWidth = originalWidth + getPaddingLeft() + getPaddingRight();
		final int paddedHeight = originalHeight + getPaddingTop() + getPaddingBottom();

		final int layoutRectLeft = layoutRect.left;
		final int layoutRectTop = layoutRect.top;

		int outX = layoutRectLeft;
		int outY = layoutRectTop;
		switch (mPointerSide) {
		case POINTER_SIDE_TOP: {
			// Alignment uses the padded width, and the padding is added back so the content sits
			// inside it. Vertically, the content starts below the pointer plus top padding.
			outX += getPaddingLeft() + alignBubble(paddedWidth, layoutRect.width(), centerMarkRect.width(), centerMarkRect.left - layoutRect.left);
			outY = centerMarkRect.bottom + getPaddingTop();
			break;
		}
		case POINTER_SIDE_LEFT: {
			outX = centerMarkRect.right + getPaddingLeft();
			outY += getPaddingTop() + alignBubble(paddedHeight, layoutRect.height(), centerMarkRect.height(), centerMarkRect.top - layoutRect.top);
			break;
		}
		case POINTER_SIDE_BOTTOM: {
			outX += getPaddingLeft() + alignBubble(paddedWidth, layoutRect.width(), centerMarkRect.width(), centerMarkRect.left - layoutRect.left);
			// Side BOTTOM stacks the content above the pointer, so its top is measured back from
			// the pointer's top.
			outY = centerMarkRect.top - getPaddingBottom() - originalHeight;
			break;
		}
		case POINTER_SIDE_RIGHT: {
			outX = centerMarkRect.left - getPaddingRight() - originalWidth;
			outY += getPaddingTop() + alignBubble(paddedHeight, layoutRect.height(), centerMarkRect.height(), centerMarkRect.top - layoutRect.top);
			break;
		}

        // POINTER_SIDE_CENTER aligns the content on both axes
        case POINTER_SIDE_CENTER: {
            outX += getPaddingLeft() + alignBubble(paddedWidth, layoutRect.width(), centerMarkRect.width(), centerMarkRect.left - layoutRect.left);
            outY += getPaddingTop() + alignBubble(paddedHeight, layoutRect.height(), centerMarkRect.height(), centerMarkRect.top - layoutRect.top);
            break;
        }
		}

		contentRect.set(outX, outY, outX + originalWidth, outY + originalHeight);
	}

	/**
	 * Align the bubble along one axis relative to the anchor. If the bubble would go outside
	 * the bounds of the layoutRect, it is shifted to stay within the layoutRect.
	 */
	private int alignBubble(final int contentBoundaryLength, final int layoutRectLength,
			final int anchorLength, final int anchorStart) {
		// Returns the content's start offset from the layout rect's start along one axis. The
		// anchor arguments are the pointer rect, not the anchor view. Centered example: content
		// 300, pointer 40 starting at 130, so 130 - (300-40)/2 = 0.
		final int alignedLeft;

		switch (mPointerAlign) {
		case POINTER_ALIGN_BOTTOM_OR_RIGHT: {
			// The content end lines up with the pointer end plus the margin.
			alignedLeft = anchorStart + anchorLength + mPointerMargin - contentBoundaryLength;
			break;
		}
		case POINTER_ALIGN_TOP_OR_LEFT: {
			// The content start sits the margin before the pointer start.
			alignedLeft = anchorStart - mPointerMargin;
			break;
		}
		default: {
			final int lengthDiff = contentBoundaryLength - anchorLength;
			final int startAdjust = lengthDiff / 2;
			alignedLeft = anchorStart - startAdjust;
			break;
		}
		}

		// min before max: when the content is longer than the layout rect, the upper bound goes
		// negative and 0 wins, keeping the start edge inside.
		int shift = Math.min(alignedLeft, layoutRectLength - contentBoundaryLength);
		shift = Math.max(0, shift);
		return shift;
	}

	private void getBubbleBoundsInWindow(Rect content, Rect target) {
		target.set(content);
		// The bubble background covers the content, this view's padding and the required bubble
		// padding on every side.
		target.top = target.top - (getPaddingTop() + mRequiredBubblePadding);
		target.left = target.left - (getPaddingLeft() + mRequiredBubblePadding);
		target.bottom = target.bottom + (getPaddingBottom() + mRequiredBubblePadding);
		target.right = target.right + (getPaddingRight() + mRequiredBubblePadding);
	}

	private void layoutChildren(Rect contentRect) {

		Rect boundingRect = new Rect();
		translateFromWindowToView(mMyLocation, contentRect, boundingRect);

		final int count = getChildCount();

		int topMargin, leftMargin;
		// currentLeft is never advanced, so every child starts at the content's top-left plus its
		// own margins and children overlap.
		int currentLeft = boundingRect.left;
		final int top = boundingRect.top;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			leftMargin = lp.leftMargin;
			topMargin = lp.topMargin;

			final int childLeft = currentLeft + leftMargin;
			final int childTop = top + topMargin;
			final int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();

			final int availableChildWidth = contentRect.width() - lp.leftMargin - lp.rightMargin;
			final int availableChildHeight = contentRect.height() - lp.topMargin - lp.bottomMargin;

			// A child measured larger than the content box minus its margins is laid out smaller
			// than its measured size.
			final int restrictedChildWidth = Math.min(childWidth, availableChildWidth);
			final int restrictedChildHeight = Math.min(childHeight, availableChildHeight);

			if (child.getVisibility() != GONE) {
				child.layout(childLeft, childTop, childLeft + restrictedChildWidth, childTop + restrictedChildHeight);
			}
		}
	}

	/**
	 * Moves outRect without resizing it so it fits inRect. Example: (90,0,130,20) in
	 * (100,0,300,400) becomes (100,0,140,20).
	 */
	private void bringRectWithinBoundingRect(final Rect outRect, final Rect inRect) {
		final int currentWidth = outRect.width();
		final int currentHeight = outRect.height();

		int currentLeft = outRect.left;
		int currentTop = outRect.top;

		final int boundingLeft = inRect.left;
		final int boundingTop = inRect.top;
		final int boundingRight = inRect.right - currentWidth;
		final int boundingBottom = inRect.bottom - currentHeight;

		currentLeft = Math.max(boundingLeft, Math.min(currentLeft, boundingRight));
		currentTop = Math.max(boundingTop, Math.min(currentTop, boundingBottom));

		outRect.left = currentLeft;
		outRect.top = currentTop;

		outRect.right = outRect.left + currentWidth;
		outRect.bottom = outRect.top + currentHeight;
	}

	/**
	 * Return the view to which we are anchored, if set. This view must be in the current view
	 * hierarchy or it will not be found.
	 */
	private View getAnchorView() {
		// Lazy loading of the anchor view
		if (mAnchorView == null && mAnchorViewId != 0) {
			// Resolved once and cached. A view found by id gets no global layout listener.
			mAnchorView = findViewInHeirarchy(mAnchorViewId);
		}
		return mAnchorView;
	}

	private View findViewInHeirarchy(final int id) {
		View v;
		// Work up the parent chain until either we find the view or there's no parent
		for (ViewParent parent = getParent(); parent != null && parent instanceof View; parent = v.getParent()) {
			v = (View) parent;
			View result = v.findViewById(id);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mIsDisplayed = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		mIsDisplayed = false;

		if (mAnchorView != null) {
			// After detach, anchor layout passes no longer relayout this view.
			mAnchorView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
		}

		super.onDetachedFromWindow();
	}

	public boolean isDisplayed() {
		return mIsDisplayed;
	}

	public void setOnOutsideClickListener(OnClickListener clickListener) {
		setOnClickListener(clickListener);
		// The delegate view only takes clicks once an outside listener is set.
		mBubbleTouchDelegateView.setClickable(true);
	}

}
