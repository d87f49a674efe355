/*
 * Places child content inside a bubble whose pointer drawable aims at an anchor, which is a view
 * given directly or by id, or a fixed window point, all within this view's own bounds. Setters
 * only store configuration and request layout. onLayout does all the geometry in window
 * coordinates: it picks the pointer drawable for the side, computes the anchor point, places and
 * clamps the pointer, measures children into the space beside it, aligns the content against the
 * pointer, and records pointerRect and touchRect. onDraw and layoutChildren convert those rects to
 * local coordinates with the windowLocation captured during layout, so drawing depends on an
 * earlier layout pass. The bubble area is also handed to a touch delegate aimed at
 * outsideClickView.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mirivio.android.AttributeStyles;
import com.mirivio.android.R;

/**
 * Draws a bubble plus a pointer on top of other page content.
 */
public class AnchoredView extends ViewGroup {
    /**
     * Anchor to aim at; when null and anchorId is non-zero, onLayout looks it up by id and caches
     * it here.
     */
    private View           anchorView;
    /**
     * Zero means no id, in which case a null anchorView leaves anchorLocation as the target point.
     */
    private int            anchorId        = 0;
    /** Pointer side: 0 top, 1 left, 2 bottom, 3 right, -1 none. */
    private int            pointerSide     = -1;
    /** Pointer alignment: 0 left, 1 right, otherwise centered. */
    private int            pointerAlign    = -1;
    /**
     * Added to the computed anchor position, but only when anchoring to a view; a point from
     * setAnchorPoint is used unshifted.
     */
    private int            offsetX         = 0;
    private int            offsetY         = 0;
    /**
     * Gap computeAlignOffset keeps between the pointer and a left- or right-aligned content edge.
     */
    private int            pointerMargin   = 0;
    private boolean        attachedToWindow;

    /**
     * The position of the anchor view within the current window. This is of
     * course continually changing as a user page scroll or pans.
     */
    private int[]          anchorLocation  = new int[2];

    /**
     * The position of this view within the current window
     */
    private int[]          windowLocation  = new int[2];

    /**
     * The current pointer rect in window coordinates
     */
    private Rect           pointerRect     = new Rect();

    /**
     * The bubble area including padding, in window coordinates; also used
     * as the touch delegate area.
     */
    private Rect           touchRect       = new Rect();

    /**
     * Drawables for pointer positions.
     */
    protected Drawable     bubbleBackground;
    protected Drawable     pointerTopDrawable;
    protected Drawable     pointerLeftDrawable;
    protected Drawable     pointerBottomDrawable;
    protected Drawable     pointerRightDrawable;

    /**
     * Padding kept around the bubble.
     */
    protected int          bubblePadding;

    /**
     * Drawable picked in onLayout for pointerSide; null for side -1, which skips the whole layout
     * block and the pointer draw.
     */
    private Drawable       activePointer;

    /**
     * Target view of the touch delegate covering the bubble area.
     */
    private View            outsideClickView;

    /**
     * Creates a view anchored to the view with the given id.
     */
    public AnchoredView(Context context, int anchorId, int pointerSide, int pointerAlign) {
        super(context);
        // configure runs setAnchorView(anchorId) last, so the id wins over any earlier anchor and
        // is resolved lazily in onLayout.
        configure(null, null, anchorId, pointerSide, pointerAlign, -1, 0, 0);
    }

    public AnchoredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML constructors take every setting from the styled attributes, with no anchor view
        // object.
        readAttributes(attrs);
    }

    public AnchoredView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Creates a view anchored to the given view.
     */
    public AnchoredView(Context context, View anchorView, int pointerSide, int pointerAlign) {
        super(context);
        // Passing id 0 makes configure pick the view branch.
        configure(null, anchorView, 0, pointerSide, pointerAlign, -1, 0, 0);
    }

    /**
     * Creates a view anchored at a given anchor point instead of on a given
     * view.
     */
    public AnchoredView(Context context, int[] anchorPoint, int pointerSide, int pointerAlign) {
        super(context);
        // The point is stored before configure, and configure's setAnchorView(0) clears the id and
        // view, so this point stays the target unless an anchor is set later.
        setAnchorPoint(anchorPoint);
        configure(null, null, 0, pointerSide, pointerAlign, -1, 0, 0);
    }

    private void readAttributes(AttributeSet attrs) {
        // The indices read below are positions within AttributeStyles.AnchoredViewParameters, and
        // each call supplies a default for when the attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttributeStyles.AnchoredViewParameters);
        int anchorId = a.getResourceId(0, 0);
        int pointerSide = a.getInt(1, -1);
        int pointerAlign = a.getInt(2, -1);
        // Read as a size but passed on as the pointer margin; the default -1 makes
        // setPointerMargin use the library's default margin dimension.
        int pointerSize = a.getDimensionPixelOffset(3, -1);
        int offsetX = a.getDimensionPixelOffset(4, 0);
        int offsetY = a.getDimensionPixelOffset(5, 0);
        // The TypedArray must be recycled before configure, which obtains its own in
        // loadDrawables.
        a.recycle();
        configure(attrs, null, anchorId, pointerSide, pointerAlign, pointerSize, offsetX, offsetY);
    }

    private void configure(AttributeSet attrs, View anchorView, int anchorId, int pointerSide, int pointerAlign, int pointerMargin, int offsetX, int offsetY) {
        // Drawables and bubblePadding must exist before the first layout, which reads them.
        loadDrawables(attrs);

        if (anchorView != null) {
            setAnchorView(anchorView);
        } else {
            setAnchorView(anchorId);
        }

        setPointerAlign(pointerAlign);
        setPointerSide(pointerSide);
        setPointerMargin(pointerMargin);
        setPointerOffset(offsetX, offsetY);
        // ViewGroup skips onDraw by default, so this is required for the bubble and pointer to be
        // painted.
        setWillNotDraw(false);
        setClipChildren(true);

        // Plain view that only serves as the touch delegate target; setOnOutsideClickListener
        // makes it clickable.
        outsideClickView = new View(getContext());
    }

    protected void loadDrawables(AttributeSet attrs) {
        // With null attrs from the programmatic constructors, no XML values are present and each
        // lookup falls back to the default given here unless the theme supplies the attribute.
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttributeStyles.AnchoredViewParameters);

        // Load the bubble layer drawable.
        int bubbleResId = a.getResourceId(6, R.drawable.bubble_background);
        bubbleBackground = getResources().getDrawable(bubbleResId);

        // Load the top arrow drawable.
        int topArrowResId = a.getResourceId(10, R.drawable.bubble_pointer_top);
        pointerTopDrawable = getResources().getDrawable(topArrowResId);

        // Load the left arrow drawable.
        int leftArrowResId = a.getResourceId(8, R.drawable.bubble_pointer_left);
        pointerLeftDrawable = getResources().getDrawable(leftArrowResId);

        // Load the bottom arrow drawable.
        int bottomArrowResId = a.getResourceId(11, R.drawable.bubble_pointer_bottom);
        pointerBottomDrawable = getResources().getDrawable(bottomArrowResId);

        // Load the right arrow drawable.
        int rightArrowResId = a.getResourceId(9, R.drawable.bubble_pointer_right);
        pointerRightDrawable = getResources().getDrawable(rightArrowResId);

        // The padding is inset from this view's edges around the bubble and also limits how far
        // the pointer can slide.
        bubblePadding = a.getDimensionPixelSize(7, getContext().getResources().getDimensionPixelSize(R.dimen.anchored_view_required_bubble_padding));
        a.recycle();
    }

    /**
     * Clears any view reference so onLayout resolves the id again.
     */
    public void setAnchorView(int anchorId) {
        this.anchorId = anchorId;
        this.anchorView = null;
        requestLayout();
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        this.anchorId = 0;
        requestLayout();
    }

    /**
     * Point in window coordinates, compared against this view's window location. No layout is
     * requested, and onLayout overwrites it whenever an anchor view is found.
     */
    public void setAnchorPoint(int[] point) {
        this.anchorLocation[0] = point[0];
        this.anchorLocation[1] = point[1];
    }

    public void setPointerSide(int side) {
        // Values outside the listed set are ignored silently, leaving the previous side.
        switch (side) {
        case 0:
        case 1:
        case 2:
        case 3:
        case -1:
            pointerSide = side;
            requestLayout();
            break;
        }
    }

    public void setPointerAlign(int align) {
        // Value 2 is accepted but computeAlignOffset treats it the same as -1, as centered.
        switch (align) {
        case 0:
        case 1:
        case 2:
        case -1:
            pointerAlign = align;
            requestLayout();
            break;
        }
    }

    public void setContent(View content) {
        // Replaces all children; a view without params gets MATCH_PARENT MarginLayoutParams from
        // generateDefaultLayoutParams.
        removeAllViews();
        addView(content);
        requestLayout();
    }

    public void setContent(int layout) {
        removeAllViews();
        // Inflating with this as root attaches the children using
        // generateLayoutParams(AttributeSet), so they carry margins.
        inflate(getContext(), layout, this);
        requestLayout();
    }

    public void setPointerMargin(int pointerMargin) {
        // -1 is the marker for "use the default pointer margin dimension".
        if (pointerMargin == -1) {
            pointerMargin = getResources().getDimensionPixelOffset(R.dimen.anchored_view_default_pointer_margin);
        }

        this.pointerMargin = pointerMargin;
        requestLayout();
    }

    public void setPointerOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        requestLayout();
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // layoutChildren casts every child's params to MarginLayoutParams. This override,
        // checkLayoutParams and the conversion below keep that cast valid for children added
        // without params or with plain params.
        return new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
    
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void requestLayout() {
        // Every layout change also marks the view for redraw, because onDraw paints the rects that
        // onLayout stores.
        super.requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All positions come from touchRect and pointerRect as set by the last onLayout.
        super.onDraw(canvas);

        Rect bubbleRect = new Rect();

        int saved = canvas.save();
        // Converts the window-coordinate bubble area to local coordinates.
        toWindowRect(windowLocation, touchRect, bubbleRect);

        // Shifts the rect to the origin and translates the canvas by the same amount, so the
        // background is drawn at the same place with bounds starting at zero.
        int dx = bubbleRect.left;
        int dy = bubbleRect.top;
        bubbleRect.left = 0;
        bubbleRect.top = 0;
        bubbleRect.right -= dx;
        bubbleRect.bottom -= dy;

        canvas.translate(dx, dy);

        bubbleBackground.setBounds(bubbleRect);
        bubbleBackground.draw(canvas);

        // Restores before the pointer draw, so the pointer uses the untranslated local coordinates
        // and is painted over the bubble background.
        canvas.restoreToCount(saved);

        // Draw the pointer, if a pointer side is set.
        if (activePointer != null) {
            toWindowRect(windowLocation, pointerRect, bubbleRect);
            activePointer.setBounds(bubbleRect);
            activePointer.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Marking the view dirty before drawing requests another draw pass each time one runs.
        invalidate();
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only this view's own size comes from the specs; children are measured later in onLayout
        // against the bubble area, not here.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect contentRect = new Rect();
        Rect bubbleRect = new Rect();
        int[] windowLocation;
        int[] anchorLocation;
        Drawable activePointer;
        Drawable pointerDrawable = null;

        switch (pointerSide) {
        case 0: pointerDrawable = pointerTopDrawable; break;
        case 2: pointerDrawable = pointerBottomDrawable; break;
        case 1: pointerDrawable = pointerLeftDrawable; break;
        case 3: pointerDrawable = pointerRightDrawable; break;
        }

        // The field feeds onDraw; the local of the same name is used for the rest of this pass.
        this.activePointer = pointerDrawable;
        activePointer = pointerDrawable;

        if (anchorView == null && anchorId != 0) {
            // The lookup is done here because findAnchorView walks getParent(), which has a value
            // only once this view is in a hierarchy. The result is cached, so later passes skip
            // the search.
            anchorView = findAnchorView(anchorId);
        }

        View anchorChild = anchorView;

        if (activePointer != null) {
            windowLocation = this.windowLocation;
            // Refreshed each layout, since the whole computation uses window coordinates.
            getLocationInWindow(windowLocation);
            anchorLocation = this.anchorLocation; // updated if anchorView is non-null;
            if (anchorChild != null) {
                // Get padding. Use padding as bounding box and adjust x, y accordingly.
                final int anchorPadding_x_start = anchorChild.getPaddingLeft();
                final int anchorPadding_y_start = anchorChild.getPaddingTop();
                final int anchorPadding_x_end = anchorChild.getPaddingRight();
                final int anchorPadding_y_end = anchorChild.getPaddingBottom();
                // Use dimension without padding
                final int anchorWidth = anchorChild.getMeasuredWidth() - anchorPadding_x_start - anchorPadding_x_end;
                final int anchorHeight = anchorChild.getMeasuredHeight() - anchorPadding_y_start - anchorPadding_y_end;
                // Overwrites anchorLocation, so a point set through setAnchorPoint is ignored
                // while an anchor view exists.
                anchorChild.getLocationInWindow(anchorLocation);
                // Picks the point on the anchor's padded box facing the pointer. For side 0, an
                // anchor at window (40, 100) measuring 60 by 30 with padding 4 gives an inner size
                // of 52 by 22, so the point is x 40+4+26 = 70 and y 100+4+22 = 126, the bottom
                // centre.
                switch(pointerSide) {
                case 0:
                    anchorLocation[0] += (anchorPadding_x_start + anchorWidth / 2); // centered
                    anchorLocation[1] += (anchorPadding_y_start + anchorHeight); // bottom
                    break;
                case 1:
                    anchorLocation[0] += (anchorPadding_x_start + anchorWidth); // right edge
                    anchorLocation[1] += (anchorPadding_y_start + anchorHeight / 2); // centered
                    break;
                case 3:
                    anchorLocation[0] += (anchorPadding_x_start);  // left edge
                    anchorLocation[1] += (anchorPadding_y_start + anchorHeight / 2); // centered
                    break;
                case 2:
                    anchorLocation[0] += (anchorPadding_x_start + anchorWidth / 2); // centered
                    anchorLocation[1] += (anchorPadding_y_start); // top
                    break;
                }
                int offsetX = this.offsetX;
                int offsetY = this.offsetY;
                anchorLocation[0] += offsetX;
                anchorLocation[1] += offsetY;
            }

            int windowLeft = windowLocation[0];
            int windowTop = windowLocation[1];
            int windowRight = windowLeft + getMeasuredWidth();
            int windowBottom = windowTop + getMeasuredHeight();

            // Starts as this view's full bounds in window coordinates; later it is reused for the
            // measured content and then the final content position.
            contentRect.set(windowLeft, windowTop, windowRight, windowBottom);

            /*
             * Lay out the pointer relative to the anchor position, depending
             * on the pointer side.
             */
            int[] anchorLocaton = this.anchorLocation;
            Drawable pointer = activePointer;

            Rect pointerRect = this.pointerRect;
            int pointerWidth = pointer.getIntrinsicWidth();
            int pointerHeight = pointer.getIntrinsicHeight();
            int pointerLeft = anchorLocaton[0];
            int pointerTop = anchorLocaton[1];

            // The pointer may slide only along the bubble edge, so only that axis is inset by
            // bubblePadding.
            Rect pointerBounds = new Rect(contentRect);
            // Turns the anchor point into the pointer's top-left corner: centred across the
            // anchor, and on the far side for bottom (2) and right (3). For top (0) and left (1)
            // the pointer's near edge starts at the anchor.
            switch (pointerSide) {
            case 0:
                pointerLeft -= (pointerWidth / 2); // centered
                pointerBounds.left += bubblePadding;
                pointerBounds.right -= bubblePadding;
                break;
            case 2:
                pointerLeft -= (pointerWidth / 2); // centered
                pointerTop -= pointerHeight; // top
                pointerBounds.left += bubblePadding;
                pointerBounds.right -= bubblePadding;
                break;
            case 3:
                pointerLeft -= pointerWidth; // right edge
                pointerTop -= (pointerHeight / 2); // centered
                pointerBounds.top += bubblePadding;
                pointerBounds.bottom -= bubblePadding;
                break;
            case 1:
                pointerTop -= (pointerHeight / 2); // centered
                pointerBounds.top += bubblePadding;
                pointerBounds.bottom -= bubblePadding;
                break;
            }

            pointerRect.set(pointerLeft, pointerTop, pointerLeft + pointerWidth, pointerTop + pointerHeight);

            // Adjust the pointer to stay within the view bounds if possible.
            pointerWidth = pointerRect.width();
            pointerHeight = pointerRect.height();
            // Clamps each axis into pointerBounds. Example: bounds 16 to 284, pointer width 24 and
            // left 280 give min(280, 260) = 260, then max(16, 260) = 260. On the axis that is not
            // inset, the clamp keeps the pointer inside the view.
            pointerRect.left = Math.max(pointerBounds.left, Math.min(pointerRect.left, pointerBounds.right - pointerWidth));
            pointerRect.top = Math.max(pointerBounds.top, Math.min(pointerRect.top, pointerBounds.bottom - pointerHeight));
            pointerRect.right = pointerRect.left + pointerWidth;
            pointerRect.bottom = pointerRect.top + pointerHeight;

            pointerRect = this.pointerRect;

            /*
             * Then lay out the bubble in the space left beside the pointer.
             */
            bubbleRect.set(contentRect);
            bubbleRect.top += bubblePadding;
            bubbleRect.left += bubblePadding;
            bubbleRect.bottom -= bubblePadding;
            bubbleRect.right -= bubblePadding;

            // Limit for the bubble is known from the pointer drawable position.
            switch (pointerSide) {
            case 3:
                bubbleRect.right = pointerRect.left;
                break;
            case 0:
                bubbleRect.top = pointerRect.bottom;
                break;
            case 1:
                bubbleRect.left = pointerRect.right;
                break;
            case 2:
                bubbleRect.bottom = pointerRect.top;
                break;
            }

            // Children are measured to fill the bubble, and contentRect receives their size,
            // capped by the bubble minus this view's padding.
            measureChildrenInto(bubbleRect, contentRect);

            pointerRect = this.pointerRect;
            int contentWidth = contentRect.width();
            int contentHeight = contentRect.height();
            // Padding is added back so the alignment treats content plus padding as one block.
            int measuredWidth = contentWidth + getPaddingLeft() + getPaddingRight();
            int measuredHeight = contentHeight + getPaddingTop() + getPaddingBottom();
            int contentLeft = bubbleRect.left;
            int contentTop = bubbleRect.top;

            // Along the pointer axis the content sits just past the pointer plus padding. Across
            // it, computeAlignOffset gets the pointer position relative to the bubble start.
            switch (pointerSide) {
            case 1:
                contentTop = bubbleRect.top + getPaddingTop() + computeAlignOffset(measuredHeight, bubbleRect.height(), pointerRect.height(), pointerRect.top - bubbleRect.top);
                contentLeft = pointerRect.right + getPaddingLeft();
                break;
            case 0:
                contentLeft = bubbleRect.left + getPaddingLeft() + computeAlignOffset(measuredWidth, bubbleRect.width(), pointerRect.width(), pointerRect.left - bubbleRect.left);
                contentTop = pointerRect.bottom + getPaddingTop();
                break;
            case 3:
                contentTop = bubbleRect.top + getPaddingTop() + computeAlignOffset(measuredHeight, bubbleRect.height(), pointerRect.height(), pointerRect.top - bubbleRect.top);
                contentLeft = pointerRect.left - getPaddingRight() - contentWidth;
                break;
            case 2:
                contentLeft = bubbleRect.left + getPaddingLeft() + computeAlignOffset(measuredWidth, bubbleRect.width(), pointerRect.width(), pointerRect.left - bubbleRect.left);
                contentTop = pointerRect.top - getPaddingBottom() - contentHeight;
                break;
            }

            // contentRect now holds the final content position in window coordinates.
            contentRect.set(contentLeft, contentTop, contentLeft + contentWidth, contentTop + contentHeight);

            Rect touchRect = this.touchRect;
            // The touch area grows the content by this view's padding plus bubblePadding on each
            // side, and onDraw also uses it as the bubble background bounds.
            touchRect.set(contentRect);
            touchRect.top -= getPaddingTop() + bubblePadding;
            touchRect.left -= getPaddingLeft() + bubblePadding;
            touchRect.bottom += getPaddingBottom() + bubblePadding;
            touchRect.right += getPaddingRight() + bubblePadding;

            // Children are placed at the content position, converted to local coordinates.
            layoutChildren(contentRect);

            Rect windowRect = new Rect();
            toWindowRect(this.windowLocation, this.touchRect, windowRect);
            // A new delegate is installed on every layout pass, so the touch area follows the
            // bubble as it moves.
            setTouchDelegate(new TouchDelegateArea(windowRect, outsideClickView));
        }
    }

    /**
     * Measure all the children within limits and store the resulting content
     * bounds in outRect.
     */
    private void measureChildrenInto(Rect limits, Rect outRect) {
        final int childCount = getChildCount();

        // measureChildWithMargins subtracts this view's padding and each child's margins from
        // these exact sizes. MATCH_PARENT children therefore fill the bubble's inner area.
        int widthSpec = MeasureSpec.makeMeasureSpec(limits.width(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(limits.height(), MeasureSpec.EXACTLY);
        int childWidth = 0;
        int childHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children are neither measured nor counted in the content size.
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);
                childWidth = Math.max(childWidth, child.getMeasuredWidth());
                childHeight = Math.max(childHeight, child.getMeasuredHeight());
            }
        }

        // The largest child decides the content size, capped at the bubble size less padding, so
        // the result never overflows the limits.
        int width = Math.min(childWidth, limits.width() - getPaddingLeft() - getPaddingRight());
        int height = Math.min(childHeight, limits.height() - getPaddingTop() - getPaddingBottom());

        int left = limits.left + getPaddingLeft();
        int top = limits.top + getPaddingTop();
        outRect.set(left, top, left + width, top + height);
    }

    /**
     * Compute the alignment offset of the content relative to the pointer.
     * The result is clamped between 0 and clampLength - contentLength.
     */
    private int computeAlignOffset(int contentLength, int clampLength, int pointerLength, int pointerOffset) {
        int left;

        // Works on one axis and returns the content start measured from the bubble start. Left (0)
        // puts the content edge pointerMargin before the pointer, right (1) puts the far content
        // edge pointerMargin past the pointer, and other values centre the content on the pointer.
        switch (pointerAlign) {
        case 0:
            left = pointerOffset - pointerMargin;
            break;
        case 1:
            left = pointerOffset + pointerLength + pointerMargin - contentLength;
            break;
        default:
            left = pointerOffset - ((contentLength - pointerLength) / 2); // centered
        }

        // Example: content 200, bubble 300, pointer 20 at offset 100. Centred gives 100 - 90 = 10,
        // kept as 10. Right with margin 8 gives 100+20+8-200 = -72, which becomes 0. The upper
        // clamp is 300 - 200 = 100, and when the content is longer than the bubble that bound
        // drops below zero, so the result is 0.
        return Math.max(0, Math.min(left, clampLength - contentLength));
    }

    /**
     * Lay out the children within the given window rect.
     */
    private void layoutChildren(Rect limit) {
        Rect windowRect = new Rect();
        // Children are laid out in this view's local coordinates, so the window rect is shifted by
        // windowLocation from the current layout.
        toWindowRect(windowLocation, limit, windowRect);

        int childCount = getChildCount();
        int offsetX = windowRect.left;
        int offsetY = windowRect.top;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams)child.getLayoutParams();
            final int left = offsetX + params.leftMargin;
            final int top = offsetY + params.topMargin;
            // Each child keeps its measured size but may not extend past the limit after its
            // margins.
            final int width = Math.min(child.getMeasuredWidth(), limit.width() - params.leftMargin - params.rightMargin);
            final int height = Math.min(child.getMeasuredHeight(), limit.height() - params.topMargin - params.bottomMargin);
            // Params are read for every child, but GONE children are never laid out.
            if (child.getVisibility() != GONE) {
                child.layout(left, top, left + width, top + height);
            }
        }
    }

    /**
     * Find the anchor view in the parent hierarchy.
     */
    private View findAnchorView(int anchorId) {
        View result = null;
        ViewParent parent = getParent();

        // Searches each ancestor's subtree in turn, nearest first, and stops at the first parent
        // that is not a View, such as the hierarchy root.
        while (parent != null && parent instanceof View) {
            result = ((View)parent).findViewById(anchorId);
            if (result != null) {
                break;
            }
            parent = parent.getParent();
        }

        return result;
    }

    /**
     * Transform a rect from window coordinates to the view's local
     * coordinate system.
     *
     * @param location   is the location of the view's upper left corner in
     *                   window coordinates
     * @param source is the source rectangle in window coordinates
     * @param destination is the destination rectangle in local
     *              coordinates
     */
    private static void toWindowRect(int location[], Rect source, Rect destination) {
        // Subtracts the view's window position. For example, a window rect left 120 with the view
        // at x 100 becomes local left 20.
        destination.set(source);

        final int dx = location[0];
        final int dy = location[1];
        destination.left -= dx;
        destination.top -= dy;
        destination.right -= dx;
        destination.bottom -= dy;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    /**
     * Sets the click listener of this view and makes the touch delegate
     * target clickable.
     *
     * @param listener
     *            The callback that will run
     */
    public void setOnOutsideClickListener(OnClickListener listener) {
        // The listener is set on this view itself; the touch delegate target only becomes
        // clickable.
        setOnClickListener(listener);
        outsideClickView.setClickable(true);
    }
}
