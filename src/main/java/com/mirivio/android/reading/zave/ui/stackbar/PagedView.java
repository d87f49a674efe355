/*
 * A ViewGroup that lays out one child per adapter item along one axis, child i at start() + i *
 * step(), and moves through them by scrolling its own content. populate rebuilds every child
 * whenever the adapter changes. setPage clamps the page and reports changes. scrollToPage jumps,
 * while smoothScrollToPage animates through the OverScroller and computeScroll. Every touch is
 * intercepted: a drag past the touch slop scrolls directly and settles on the nearest page on
 * release, and a release without a drag is a tap on the child under it.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A row (or column) of pages, one per adapter item, placed one page step apart. A drag scrolls
 * it; on release it settles on the nearest page. A tap on a page reports the page's view.
 */
public class PagedView extends ViewGroup
{
    public interface OnPagedViewChangeListener
    {
        /**
         * Fired from setPage only when the clamped page differs from the old one.
         */
        void onPageChanged(PagedView source, int oldPage, int newPage);

        /**
         * Start and stop bracket a drag: start once travel along the axis exceeds the touch slop,
         * stop on up or cancel.
         */
        void onStartTracking(PagedView source);

        void onStopTracking(PagedView source);
    }

    public interface OnPagedItemClickListener
    {
        /** x is the tap's position in the coordinates of the view holding this pager's parent. */
        void onPagedItemClick(View child, int pos, double x);
    }

    /** Shows or hides the pager's scroll bar. */
    public class ScrollBarAdapter
    {
        public void setEnabled(boolean enabled)
        {
            // Only the bar of the current axis can be on; the other is always turned off.
            setHorizontalScrollBarEnabled(enabled && orientation == LinearLayout.HORIZONTAL);
            setVerticalScrollBarEnabled(enabled && orientation == LinearLayout.VERTICAL);
        }
    }

    private final OverScroller scroller;
    private final int touchSlop;
    private final ScrollBarAdapter scrollBarAdapter = new ScrollBarAdapter();
    /**
     * Both a change and an invalidation rebuild all children from scratch.
     */
    private final DataSetObserver observer = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            populate();
        }

        @Override
        public void onInvalidated()
        {
            populate();
        }
    };
    private Adapter adapter;
    private int orientation = LinearLayout.HORIZONTAL;
    private int gravity = Gravity.START;
    /**
     * Zero or negative means the step is the pager's own size along the axis.
     */
    private int pageOffset;
    /**
     * Kept within 0 to child count minus one by setPage and populate.
     */
    private int currentPage;
    private boolean lockScroll;
    private boolean tracking;
    /**
     * The down point measures total travel for the slop check; lastPos measures each move's
     * increment.
     */
    private float downX;
    private float downY;
    private float lastPos;
    private OnPagedViewChangeListener pageChangeListener;
    private OnPagedItemClickListener itemClickListener;

    public PagedView(Context context)
    {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter)
    {
        // Unregistered so that changes to the old adapter no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    /** LinearLayout.HORIZONTAL or LinearLayout.VERTICAL. */
    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
        requestLayout();
    }

    /** With Gravity.CENTER the current page sits in the middle; otherwise at the start. */
    public void setGravity(int gravity)
    {
        this.gravity = gravity;
        requestLayout();
    }

    /** The distance from one page to the next; 0 means the pager's own size. */
    public void offsetForPage(int offset)
    {
        pageOffset = offset;
        requestLayout();
        // Re-positions right away with the new step.
        scrollToPage(currentPage);
    }

    public void setLockScroll(boolean lockScroll)
    {
        this.lockScroll = lockScroll;
    }

    public void setOnPageChangeListener(OnPagedViewChangeListener listener)
    {
        pageChangeListener = listener;
    }

    public void setOnPagedItemClickListener(OnPagedItemClickListener listener)
    {
        itemClickListener = listener;
    }

    public ScrollBarAdapter getScrollBarAdapter()
    {
        return scrollBarAdapter;
    }

    public View getViewByIndex(int index)
    {
        // The child index equals the adapter position, since populate adds one child per item in
        // order; out of range gives null.
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    public void scrollToPage(int page)
    {
        // Stops any running animation so computeScroll does not overwrite the jump.
        scroller.forceFinished(true);
        setPage(page);
        int target = positionOf(currentPage);
        // The scroll omits start() while children sit at start() + index * step, so the current
        // page appears at start(). Width 1000, offset 400, CENTER: start 300, page 2 scrolls to
        // 800 and child 2 at 1100 shows at 300..700, centred.
        scrollTo(isHorizontal() ? target : 0, isHorizontal() ? 0 : target);
    }

    public void smoothScrollToPage(int page)
    {
        // The page is clamped first, so the target is always a real page; delta may be negative.
        setPage(page);
        int from = isHorizontal() ? getScrollX() : getScrollY();
        int delta = positionOf(currentPage) - from;
        scroller.forceFinished(true);
        if (isHorizontal()) {
            scroller.startScroll(from, 0, delta, 0);
        } else {
            scroller.startScroll(0, from, 0, delta);
        }
        // Starts the frame loop that runs computeScroll.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll()
    {
        // Returns false once the animation is done, which ends the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private void populate()
    {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each rebuild passes no convertView, so every view is made fresh.
            addView(adapter.getView(i, null, this));
        }
        // Clamped when the list shrinks, with no listener call; an empty adapter leaves page 0.
        if (currentPage >= count) {
            currentPage = Math.max(0, count - 1);
        }
        requestLayout();
    }

    private boolean isHorizontal()
    {
        return orientation == LinearLayout.HORIZONTAL;
    }

    private int step()
    {
        int size = isHorizontal() ? getWidth() : getHeight();
        // The minimum of 1 keeps the step nonzero before layout, which also guards the division on
        // release.
        return pageOffset > 0 ? pageOffset : Math.max(size, 1);
    }

    private int positionOf(int page)
    {
        return page * step();
    }

    private int start()
    {
        int size = isHorizontal() ? getWidth() : getHeight();
        // Needs both centre bits, so CENTER_HORIZONTAL alone starts at 0; a step wider than the
        // view makes start negative.
        return (gravity & Gravity.CENTER) == Gravity.CENTER ? (size - step()) / 2 : 0;
    }

    private void setPage(int page)
    {
        int last = Math.max(0, getChildCount() - 1);
        // With 5 children, page 7 becomes 4 and -1 becomes 0; with no children it is 0.
        int newPage = Math.max(0, Math.min(last, page));
        int oldPage = currentPage;
        currentPage = newPage;
        if (oldPage != newPage && pageChangeListener != null) {
            pageChangeListener.onPageChanged(this, oldPage, newPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Along the axis a child spans pageOffset when set, else the full size; across the axis it
        // always spans the full size.
        int childWidth = isHorizontal() && pageOffset > 0 ? pageOffset : width;
        int childHeight = !isHorizontal() && pageOffset > 0 ? pageOffset : height;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int start = start();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = start + positionOf(i);
            int left = isHorizontal() ? pos : 0;
            int top = isHorizontal() ? 0 : pos;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // After a size change the current page is re-aligned, unless an animation is running.
        if (changed && scroller.isFinished()) {
            scrollToPage(currentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Children never get touches directly; taps reach them only through performItemClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float pos = isHorizontal() ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = event.getX();
                downY = event.getY();
                lastPos = pos;
                tracking = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // lockScroll only stops a drag from starting; one already tracking goes on.
                float along = isHorizontal() ? event.getX() - downX : event.getY() - downY;
                if (!tracking && !lockScroll && Math.abs(along) > touchSlop) {
                    tracking = true;
                    // Reset at the slop crossing so the slop distance is not scrolled in one jump.
                    lastPos = pos;
                    if (pageChangeListener != null) {
                        pageChangeListener.onStartTracking(this);
                    }
                }
                if (tracking) {
                    // A finger moving toward the start gives a positive delta and scrolls forward;
                    // the int cast drops each move's fraction.
                    int delta = (int) (lastPos - pos);
                    scrollBy(isHorizontal() ? delta : 0, isHorizontal() ? 0 : delta);
                    lastPos = pos;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    int scrolled = isHorizontal() ? getScrollX() : getScrollY();
                    // Rounds to the nearest page: with step 400, 1000 gives 2.5 and page 3, while
                    // 950 gives page 2; setPage clamps past either end.
                    smoothScrollToPage(Math.round(scrolled / (float) step()));
                    if (pageChangeListener != null) {
                        pageChangeListener.onStopTracking(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performItemClick(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void performItemClick(float x, float y)
    {
        if (itemClickListener == null) {
            return;
        }
        // Adding the scroll turns view coordinates into the content space the children are laid
        // out in.
        float contentX = x + getScrollX();
        float contentY = y + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentX >= child.getLeft() && contentX < child.getRight()
                    && contentY >= child.getTop() && contentY < child.getBottom()) {
                // A tap at x 50 in this view at left 20, whose parent is at left 100, reports 170.
                double parentX = x + getLeft();
                if (getParent() instanceof View) {
                    parentX += ((View) getParent()).getLeft();
                }
                itemClickListener.onPagedItemClick(child, i, parentX);
                // The first child hit is reported; a tap over no child reports nothing.
                return;
            }
        }
    }
}
