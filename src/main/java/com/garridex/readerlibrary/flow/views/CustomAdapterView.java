/*
 * Provides a scrolling, adapter-backed ViewGroup base class whose subclasses decide which indices
 * are visible and where each child goes. Scrolling is driven by a ViewScroller fed from a
 * GestureDetector and from raw touches, and each scroll step requests a layout. onLayout then
 * recycles children outside the visible range and calls layoutChildren until it reports
 * completion. Child views come from the RecyclerCluster first and from the adapter second, and
 * layoutChild shifts content coordinates by the content padding and the scroll offset. The content
 * padding, scroll position and last visible-index pair are shared by layout, scrollbar computation
 * and listener callbacks, and resetList clears them whenever the adapter, its data, the padding or
 * window attachment changes.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.garridex.readerlibrary.flow.ui.RecyclerCluster;
import com.garridex.readerlibrary.flow.ui.RecyclerListener;
import com.garridex.readerlibrary.flow.ui.ViewScroller;
import com.mirivio.android.R;

public abstract class CustomAdapterView<T extends Adapter> extends ViewGroup implements ViewScroller.OnScrollListener
{
    /**
     * Equals Integer.MIN_VALUE; when either visible index returns it, onLayout drops all children
     * instead of laying any out.
     */
    protected static final int INVALID_POSITION    = 0x80000000;


    /**
     * Receives scroll-state changes and position updates; when null, no callbacks are sent.
     */
    private OnScrollListener mScrollListener;

    private GestureDetector  mScrollDetector;

    protected RecyclerCluster mRecycler;
    protected ViewScroller mViewScroller;

    protected T             mAdapter;

    private boolean          mUseSmoothScrollBars;
    /**
     * Set on detach so that onAttachedToWindow knows its children were removed and a layout pass
     * is needed to rebuild them.
     */
    private boolean         mWasDetachedFromWindow;

    /**
     * Extra space around the content in pixels, added to the scroll range and to every child
     * position in layoutChild; the view's own padding only shrinks the available view size.
     */
    private Rect            mContentPadding;

    /**
     * Last visible-index pair seen by onScroll and reset to INVALID_POSITION by resetList;
     * non-smooth scrollbars use it as their extent and offset.
     */
    int                      mOldFirstIndex = INVALID_POSITION;
    int                      mOldLastIndex = INVALID_POSITION;





    public CustomAdapterView(Context context, AttributeSet attrs, int

            defStyle)
    {
        super(context, attrs, defStyle);

        // Clickable, so super.onTouchEvent still consumes touches that neither the gesture
        // detector nor the scroller took.
        setClickable(true);
        // ViewGroups skip their own drawing by default; this turns the view's own draw pass back
        // on.
        setWillNotDraw(false);

        mRecycler = new RecyclerCluster();
        mViewScroller = new ViewScroller(getContext());
        // The scroller reports start, scroll and end events back to this view through the
        // OnScrollListener methods below.
        mViewScroller.setOnScrollListener(this);
        // The scroller also acts as the gesture listener, so drags and flings recognized by the
        // detector move the scroll position.
        mScrollDetector = new GestureDetector(context, mViewScroller);
        mUseSmoothScrollBars = true;

        TypedArray a = context.obtainStyledAttributes(attrs, R
                .styleable.CustomAdapterView);

        // Styleable indices: 0 = bottom, 1 = left, 2 = right, 3 = top
        int top = a.getDimensionPixelOffset(R.styleable.CustomAdapterView_arl__topContentPadding,
                0);

        int bottom = a.getDimensionPixelOffset(R.styleable.CustomAdapterView_arl__bottomContentPadding,
                0);

        int left = a.getDimensionPixelOffset(R.styleable.CustomAdapterView_arl__leftContentPadding,
                0);

        int right = a.getDimensionPixelOffset(R.styleable.CustomAdapterView_arl__rightContentPadding,
                0);

        a.recycle();

        // Rect takes left, top, right, bottom, so the edges are passed in a different order from
        // the one they were read in.
        mContentPadding = new Rect(left, top, right, bottom);
    }



    public CustomAdapterView(Context context)
    {
        this(context, null, 0);
    }



    public CustomAdapterView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);

    }



    /**
     * Children come from the adapter during layout, so every public addView overload throws
     * UnsupportedOperationException.
     */
    @Override
    public void addView(View child)
    {
        throw new UnsupportedOperationException();
    }



    @Override
    public void addView(View child, int index)
    {
        throw new UnsupportedOperationException();
    }



    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params)
    {
        throw new UnsupportedOperationException();
    }



    @Override
    public void addView(View child, int width, int height)
    {
        throw new UnsupportedOperationException();
    }



    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params)
    {
        throw new UnsupportedOperationException();
    }

    protected DataSetObserver mDataSetObserver;



    /**
     * Unregisters from the previous adapter first so that its later changes no longer reset this
     * view. It then clears the current children and the recycler's pool, because views built by
     * the old adapter are not handed to the new one as convertView.
     */
    public void setAdapter(T adapter)
    {
        if (mAdapter != null && mDataSetObserver != null)
        {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        resetList();
        mRecycler.clear();
        mAdapter = adapter;
        if(adapter != null)
        {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        requestLayout();
    }



    public T getAdapter()
    {
        return mAdapter;
    }

    public abstract int getFirstVisibleIndex();



    public abstract int getLastVisibleIndex();


    public void setUseSmoothScrollBars(boolean use)
    {
        mUseSmoothScrollBars = use;
    }



    public boolean useSmoothScrollBars()
    {
        return mUseSmoothScrollBars;
    }



    /**
     * Forgets the last visible range so the next onScroll reports it again. It removes children
     * without triggering a layout request, returns them to the recycler, and recomputes the scroll
     * range from the content size.
     */
    protected void resetList()
    {
        mOldFirstIndex = INVALID_POSITION;
        mOldLastIndex = INVALID_POSITION;

        removeAllViewsInLayout();
        mRecycler.recycleAll();

        onContentSizeChanged();
    }



    /**
     * Prefers a view the recycler still holds as active for this position, so an item already on
     * screen is reused without calling the adapter.
     */
    protected View obtainView(int position, boolean outsideView)
    {
        View activeView = mRecycler.getActiveView(position);
        if (activeView == null)
        {
            return obtainViewFromAdapter(position, outsideView);
        }
        return activeView;
    }



    /**
     * Asks the recycler for a view of the same type to pass as convertView. For a view requested
     * outside the visible range, the recycler listener is told about the result instead of the
     * view being registered. A freshly built view inside the range is registered so later passes
     * can find it by position.
     */
    protected View obtainViewFromAdapter(int position, boolean outsideView)
    {
        int viewType = mAdapter.getItemViewType(position);
        View recycledView = mRecycler.obtainView(viewType, position, outsideView);

        View view = mAdapter.getView(position, recycledView, this);
        if (outsideView)
        {
            RecyclerListener recyclerListener = mRecycler.getRecyclerListener();

            if (recyclerListener != null)
            {
                recyclerListener.onViewRecycled(viewType, view);
            }
        }
        else if (recycledView == null)
        {
            mRecycler.registerView(viewType, view, position);
        }
        return view;
    }

    /**
     * Positions children for indices first through last within the given bounds; returning false
     * makes onLayout fetch the visible range again and run another pass.
     */
    protected abstract boolean layoutChildren(int firstIndex, int lastIndex,
                                              int l, int t, int r, int b);



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Repeat until the subclass reports that the layout is complete
        boolean done = true;
        do
        {
            int first = getFirstVisibleIndex();
            int last = getLastVisibleIndex();

            // With no valid range, all children are dropped and the loop ends with done still
            // true.
            if (first == INVALID_POSITION || last == INVALID_POSITION)
            {
                removeAllViewsInLayout();
                mRecycler.recycleAll();
                break;
            }

            // Each pass first removes the children the recycler took back for lying outside the
            // current range, so layoutChildren only sees views it still needs.
            for (View v : mRecycler.recycleActiveViewsOutsideRange(first, last))
            {
                removeViewInLayout(v);
            }

            done = layoutChildren(first, last, l, t, r, b);
        } while (!done);

        // If the scroll position now lies below the view height, the scroll range is recomputed
        // from the current content size.
        if(mViewScroller.getCurrentY() > getHeight()) {
            onContentSizeChanged();
        }

        invalidate();
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The available view size feeds the scroller range, so a size change has to recompute it.
        onContentSizeChanged();
    }



    /**
     * Content size in pixels without content padding; onContentSizeChanged and onScroll add the
     * padding to the returned Point in place.
     */
    protected abstract Point getContentSize();



    /**
     * View size minus the view's own padding; for example, 1080x1920 with 40px of left and right
     * padding gives 1000x1920.
     */
    private Point getAvailableViewSize()
    {
        return new Point(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
    }



    /**
     * With smooth scrollbars, the range is the real content size plus content padding; for
     * example, content height 1000 with top 20 and bottom 30 gives 1050. Otherwise each scrollable
     * axis gets Integer.MAX_VALUE and each fixed axis gets 0, so scrolling is not bounded by a
     * measured size.
     */
    protected void onContentSizeChanged()
    {
        Point contentSize;
        if (useSmoothScrollBars())
        {
            contentSize = getContentSize();
            contentSize.x += getContentPaddingLeft() + getContentPaddingRight();
            contentSize.y += getContentPaddingTop() + getContentPaddingBottom();
        }
        else
        {
            contentSize = new Point(canScrollHorizontal() ? Integer.MAX_VALUE : 0,
                    canScrollVertical() ? Integer.MAX_VALUE : 0);
        }
        mViewScroller.setRange(getAvailableViewSize(), contentSize);
    }



    /**
     * False on both axes by default; these only matter when smooth scrollbars are off, where they
     * decide which axes get an unbounded range.
     */
    protected boolean canScrollHorizontal()
    {
        return false;
    }



    protected boolean canScrollVertical()
    {
        return false;
    }



    /**
     * Gates the fling clamp in onScroll: getContentSize is used there to bound the range only when
     * this returns true.
     */
    protected boolean isContentFullyMeasured()
    {
        return true;
    }



    /**
     * Turns content coordinates into on-screen coordinates by adding the content padding and
     * subtracting the scroll offset; for example, top 100 with top padding 20 and scrollY 50 lands
     * at 70.
     */
    protected void layoutChild(View child, int left, int top, int right,
                               int bottom)
    {
        child.layout(left + getContentPaddingLeft() - getScrollXPosition(), top + getContentPaddingTop() - getScrollYPosition(),
                right + getContentPaddingLeft() - getScrollXPosition(), bottom + getContentPaddingTop() - getScrollYPosition());
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The detector runs first so that drags and flings reach the scroller, and the scroller
        // then sees the raw event. Only when neither consumes it does the default clickable
        // handling run.
        boolean result = mScrollDetector.onTouchEvent(ev);

        if (mViewScroller.onTouch(this, ev))
        {
            result = true;
        }

        if (!result)
        {
            result = super.onTouchEvent(ev);
        }

        return result;
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true once the detector recognizes a gesture takes the rest of the touch stream
        // away from the touched child, so the view scrolls instead.
        return mScrollDetector.onTouchEvent(ev);
    }



    protected int getScrollXPosition()
    {
        return mViewScroller.getCurrentX();
    }



    protected int getScrollYPosition()
    {
        return mViewScroller.getCurrentY();
    }



    @Override
    public void onStartFling()
    {
        // Fling positions advance in computeScroll, which runs as part of drawing, so a redraw
        // starts the animation.
        postInvalidate();

        if (mScrollListener != null)
        {
            // 2 = fling
            mScrollListener.onScrollStateChanged(this, 2);
        }
    }



    @Override
    public void onEndScroll(boolean hasFling)
    {
        // When a fling follows the scroll, idle is reported later by onEndFling, so listeners see
        // touch scroll, fling, idle without an idle in between.
        if (mScrollListener != null && !hasFling)
        {
            // 0 = idle
            mScrollListener.onScrollStateChanged(this, 0);
        }
    }



    @Override
    public void onEndFling()
    {
        if (mScrollListener != null)
        {
            // 0 = idle
            mScrollListener.onScrollStateChanged(this, 0);
        }
    }



    @Override
    public void onStartScroll()
    {
        if (mScrollListener != null)
        {
            // 1 = touch scroll
            mScrollListener.onScrollStateChanged(this, 1);
        }
    }



    @Override
    public void onScroll(Point originalVelocity, int scrollX, int scrollY, boolean detectedOverscrollX)
    {
        awakenScrollBars();

        if (getParent() != null)
        {
            // Stops any ancestor from intercepting the gesture once this view has started
            // scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        int firstVisibleIndex = getFirstVisibleIndex();
        int lastVisibleIndex = getLastVisibleIndex();


        if (firstVisibleIndex != mOldFirstIndex || lastVisibleIndex != mOldLastIndex)
        {
            mOldFirstIndex = firstVisibleIndex;
            mOldLastIndex = lastVisibleIndex;
        }



        // Every scroll step requests a layout so that onLayout can add, recycle and reposition
        // children for the new offset.
        requestLayout();

        if (mScrollListener != null)
        {
            mScrollListener.onScroll(originalVelocity, scrollX, scrollY, detectedOverscrollX);
            // The visible count is last minus first plus one; for example, indices 3 to 7 give 5.
            mScrollListener.onScroll(this, mOldFirstIndex, mOldLastIndex - mOldFirstIndex + 1, getAdapter() != null ? getAdapter().getCount() : 0);
        }

        // With unbounded ranges and fully measured content, the fling is stopped and the range
        // narrowed to the padded content size once the vertical velocity plus the view height
        // exceeds the padded content height.
        if(!useSmoothScrollBars() && isContentFullyMeasured()) {
            Point view = getAvailableViewSize();
            Point content = getContentSize();
            content.x += getContentPaddingLeft() + getContentPaddingRight();
            content.y += getContentPaddingTop() + getContentPaddingBottom();
            if((originalVelocity.y + view.y) > (content.y)) {
                mViewScroller.cancelFling();
                mViewScroller.setRange(view, content);
            }
        }
    }



    public void scrollToTop()
    {
        mViewScroller.scrollToTop();
        postInvalidate();
    }



    @Override
    public void computeScroll()
    {
        // updateFling returns true while the fling is still moving, so each frame schedules the
        // next until it settles.
        if (mViewScroller.updateFling())
        {
            postInvalidate();
        }
    }



    @Override
    protected int computeHorizontalScrollExtent()
    {
        if (useSmoothScrollBars())
        {
            return mViewScroller.getViewWidth();
        }
        // Without smooth scrollbars, the bars work in item units: the extent is the visible item
        // count, the range is the adapter count and the offset is the first visible index, such as
        // 5 of 40 items starting at index 3.
        return mOldLastIndex - mOldFirstIndex + 1;
    }



    @Override
    protected int computeVerticalScrollExtent()
    {
        if (useSmoothScrollBars())
        {
            return mViewScroller.getViewHeight();

        }
        return mOldLastIndex - mOldFirstIndex + 1;
    }



    @Override
    protected int computeHorizontalScrollRange()
    {
        if (useSmoothScrollBars())
        {
            return mViewScroller.getContentWidth();
        }
        else
        {
            return mAdapter != null ? mAdapter.getCount(): 0;
        }
    }



    @Override
    protected int computeVerticalScrollRange()
    {
        if (useSmoothScrollBars())
        {
            return mViewScroller.getContentHeight();
        }
        else
        {
            return mAdapter != null ? mAdapter.getCount(): 0;
        }
    }



    @Override
    protected int computeHorizontalScrollOffset()
    {
        if (useSmoothScrollBars())
        {
            return mViewScroller.getCurrentX();
        }
        else
        {
            return mOldFirstIndex;
        }
    }



    @Override
    protected int computeVerticalScrollOffset()
    {
        if (useSmoothScrollBars())
        {
            return mViewScroller.getCurrentY();
        }
        else
        {
            return mOldFirstIndex;
        }
    }



    /**
     * Scrollbar visibility follows the scroller on each axis rather than the view's own scrollbar
     * setting.
     */
    @Override
    public boolean isHorizontalScrollBarEnabled()
    {
        return mViewScroller.isXVisible();
    }



    @Override
    public boolean isVerticalScrollBarEnabled()
    {
        return mViewScroller.isYVisible();

    }



    public void setOnScrollListener(OnScrollListener listener)
    {
        mScrollListener = listener;
    }

    public static interface OnScrollListener
    {
        /**
         * Callback method to be invoked when the scroll state of the view
         * changes.
         *
         * @param view
         *            The view whose scroll state is being reported
         *
         * @param scrollState
         *            The current scroll state: 0 for idle, 1 for touch
         *            scrolling, 2 for fling.
         */
        public void onScrollStateChanged(CustomAdapterView<?> view, int scrollState);

        /**
         * Callback method to be invoked when the scroll position has been
         * updated, forwarded from the view's scroller.
         */
        public void onScroll(Point originalVelocity, int scrollX, int scrollY, boolean detectedOverscrollX);


        /**
         * Callback method to be invoked when the list or grid has been scrolled.
         *
         * @param view The view whose scroll state is being reported
         *
         * @param firstVisibleIndex the index of the first visible cell (ignore if visibleItemCount == 0)
         *
         * @param visibleCount the number of visible cells
         *
         * @param totalCount the number of items in the list adaptor
         */
        public void onScroll(CustomAdapterView<?> view, int firstVisibleIndex, int visibleCount, int totalCount);
    }


    /**
     * Changing the padding shifts every child position and the content size, so the list is
     * cleared and rebuilt.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        mContentPadding.set(left, top, right, bottom);
        resetList();
        requestLayout();
    }

    public int getContentPaddingLeft() {
        return mContentPadding.left;
    }

    public int getContentPaddingTop() {
        return mContentPadding.top;
    }

    public int getContentPaddingRight() {
        return mContentPadding.right;
    }

    public int getContentPaddingBottom() {
        return mContentPadding.bottom;
    }

    /**
     * The listener is stored on the recycler and called by obtainViewFromAdapter for views
     * obtained outside the visible range.
     */
    public void setRecyclerListener(RecyclerListener listener) {
        mRecycler.setRecyclerListener(listener);
    }


    class AdapterDataSetObserver extends DataSetObserver
    {

        /**
         * Any data change discards all children and rebuilds them from the adapter on the next
         * layout.
         */
        @Override
        public void onChanged()
        {
            super.onChanged();
            resetList();
            requestLayout();
        }

        @Override
        public void onInvalidated()
        {
            super.onInvalidated();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Children are removed and recycled on detach, and the flag makes reattachment request the
        // layout that rebuilds them.
        resetList();
        mWasDetachedFromWindow = true;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if(mWasDetachedFromWindow) {
            mWasDetachedFromWindow = false;
            // Relayout children that may have been removed
            requestLayout();
        }
    }
}
