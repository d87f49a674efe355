package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.garridex.readerlibrary.flow.ui.IFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlowView extends CustomAdapterView<IFlowAdapter> {
    /**
     * Index reported for the header. It is skipped when laying out children.
     */
    private static final int HEADER_INDEX = -1;

    public static final boolean HEADER_STYLE_NORMAL = false;
    public static final boolean HEADER_STYLE_HOVER = true;
    private static final int DEFAULT_COLUMN_GAP = 20;
    private static final int DEFAULT_VERTICAL_GAP = 20;
    private static final int DEFAULT_MIN_COLUMN_WIDTH = 280;
    private static final int DEFAULT_COLUMN_COUNT = 0;

    private boolean mIsHoveringHeader = HEADER_STYLE_NORMAL;

    /**
     * One item's column and vertical span in content pixels. The same object is shared by both
     * caches.
     */
    private static class ItemPosition {
        int mIndex;
        int mColumn;
        int mYPos;
        int mHeight;

        public ItemPosition(int index, int column, int yPos, int height) {
            mIndex = index;
            mColumn = column;
            mYPos = yPos;
            mHeight = height;
        }

        @Override
        public String toString() {
            return mIndex + ":(" + mColumn + ", " + mYPos + "->" + (mYPos + mHeight)
                    + ")";
        }
    }

    /**
     * Vertical distance between items in pixels
     */
    private int mVerticalGap;


    /**
     * Horizontal distance between columns in pixels
     */
    private int mColumnGap;


    /**
     * Minimum width of each column in pixels
     */
    private int mMinColumnWidth;

    /**
     * If greater than 0, this value is used as the number of columns instead of deriving it
     * from {@link #mMinColumnWidth}.
     */
    private int mColumnCount;


    /**
     * Per column, items in adapter order. This is null until initializeCache runs.
     */
    private List<ItemPosition>[] mPositionCacheByColumn;
    /**
     * Indexed by adapter position. Its size is the number of items placed so far.
     */
    private List<ItemPosition> mPositionCacheByIndex;

    /**
     * The header view (optional)
     */
    private View mHeader;

    /**
     * Cached height in pixels of the header
     */
    private int mHeaderHeight;

    /**
     * Cached heights of each column
     */
    private int[] mColumnHeightCache;

////////////////////////////////////////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////////////////////////////////////////

    public FlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowView);
        mVerticalGap = a.getDimensionPixelOffset(R.styleable.FlowView_arl__verticalGap, DEFAULT_VERTICAL_GAP);
        mColumnGap = a.getDimensionPixelOffset(R.styleable.FlowView_arl__columnGap, DEFAULT_COLUMN_GAP);
        mMinColumnWidth = a.getDimensionPixelSize(R.styleable.FlowView_arl__minColumnWidth, DEFAULT_MIN_COLUMN_WIDTH);
        mColumnCount = a.getInt(R.styleable.FlowView_arl__columnCount, DEFAULT_COLUMN_COUNT);
        a.recycle();
        mPositionCacheByIndex = new ArrayList<ItemPosition>();
        setUseSmoothScrollBars(false);
    }

    public FlowView(Context context) {
        this(context, null, 0);
    }

    public FlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
// End Constructors
////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Set the vertical distance between items in pixels
     */
    public void setVerticalGap(int verticalGap) {
        mVerticalGap = verticalGap;
        // Every cached y position includes the gap, so the whole cache is always dropped.
        resetCache();
        requestLayout();
    }


    /**
     * Get the vertical distance between items in pixels
     */
    public int getVerticalGap() {
        return mVerticalGap;
    }


    /**
     * Set the minimum width of each column in pixels. This value is used to derive the number
     * of columns returned by getNumColumns() unless a column count was set.
     */
    public void setMinColumnWidth(int minColumnWidth) {
        // The cache is only dropped when the column count changes. Items whose height changes at
        // the new width are caught when laid out.
        int oldColumns = getNumColumns();
        mMinColumnWidth = minColumnWidth;
        if (oldColumns != getNumColumns()) {
            resetCache();
        }
        requestLayout();
    }


    /**
     * Get the minimum column width as set by {@link #setMinColumnWidth(int)}.
     */
    public int getMinColumnWidth() {
        return mMinColumnWidth;
    }


    /**
     * Get the size of each column (assuming all are the same size).
     */
    public int getColumnWidth() {
        int numColumns = getNumColumns();
        // Both outer edges get a gap, so n columns have n + 1 gaps. For example, 1000 px
        // available, 3 columns and a 20 px gap give (1000 - 4 * 20) / 3 = 306 px, with the
        // remainder dropped.
        return (getAvailableWidth() - (numColumns + 1) * getColumnGap()) / numColumns;
    }


    /**
     * Set the number of pixels separating each column horizontally
     */
    public void setColumnGap(int columnGap) {
        int oldColumns = getNumColumns();
        mColumnGap = columnGap;
        if (oldColumns != getNumColumns()) {
            resetCache();
        }
        requestLayout();
    }


    /**
     * Get the number of pixels separating each column horizontally
     */
    public int getColumnGap() {
        return mColumnGap;
    }


    /**
     * Get the number of columns this view will show. This is always at least 1.
     */
    public int getNumColumns() {
        // Set manually using set numColumns attribute
        if (mColumnCount > 0) {
            return mColumnCount;
        }

        // Automatically calculated based on the minimum grid width
        int numGridColumns =
                (getAvailableWidth() - getColumnGap()) / (getMinColumnWidth() + getColumnGap());
        return (numGridColumns < 1) ? 1 : numGridColumns;
    }


    /**
     * Get the width available to the "content" set via setAdapter, excluding the view padding
     * and the content padding.
     */
    protected int getAvailableWidth() {
        return getWidth()
                - getPaddingLeft()
                - getPaddingRight()
                - getContentPaddingLeft()
                - getContentPaddingRight();
    }


    public void setHeader(View header) {
        mHeader = header;
        // Resets the list and cache, since the header height offsets every item position.
        resetList();
        requestLayout();
    }

    public View getHeader() {
        return mHeader;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// Cache Methods
////////////////////////////////////////////////////////////////////////////////////////////////////

    private void resetCache() {
        mPositionCacheByColumn = null;
        mPositionCacheByIndex.clear();
        mColumnHeightCache = null;
    }

    @Override
    protected void resetList() {
        resetCache();
        super.resetList();
    }

    @Override
    public void setAdapter(IFlowAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter also receives recycler callbacks.
        setRecyclerListener(adapter);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int numColumns = getNumColumns();
        // A change in column count or header height invalidates the cache. Otherwise a width
        // change keeps it and relies on the height check during layout.
        if (mColumnHeightCache != null) {
            int oldHeaderHeight = mHeaderHeight;
            measureHeader();
            if (mColumnHeightCache.length != numColumns || mHeaderHeight != oldHeaderHeight) {
                resetCache();
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }


    private void initializeCache() {
        int numColumns = getNumColumns();
        if (mPositionCacheByColumn == null) {
            mPositionCacheByColumn = new ArrayList[numColumns];
            for (int i = 0; i < numColumns; i++) {
                mPositionCacheByColumn[i] = new ArrayList<ItemPosition>();
            }
        }

        // Remeasured on every call so mHeaderHeight reflects the current header before heights are
        // seeded.
        measureHeader();

        // Column heights start below the header, so items flow under it. The arrays are sized by
        // the column count at the time they are created.
        if (mColumnHeightCache == null) {
            mColumnHeightCache = new int[numColumns];
            for (int column = 0; column < numColumns; column++) {
                mColumnHeightCache[column] = mHeaderHeight;
            }
        }
    }


    /**
     * Add items to the layout cache until some virtual offset in pixels.
     */
    private void fillCacheUpToHeight(int yPos, boolean useMaxColumn) {
        initializeCache();

        if (useMaxColumn) {
            // Fill until the tallest column passes yPos, and always cache at least one item. This
            // ensures an item in any column that straddles yPos is cached before the search.
            while ((mColumnHeightCache[getMaxHeightColumn()] <= yPos || mPositionCacheByIndex.isEmpty()) &&
                    mPositionCacheByIndex.size() < getAdapter().getCount()) {
                addItem();
            }
        } else {
            // Fill until even the shortest column reaches yPos, so every column is cached to the
            // bottom of the range.
            while (mColumnHeightCache[getMinHeightColumn()] < yPos &&
                    mPositionCacheByIndex.size() < getAdapter().getCount()) {
                addItem();
            }
        }
    }


    private void addItem() {
        // The column to place the next item in, and the adapter index of that item
        int column = getNextColumn();
        int yPos = mColumnHeightCache[column];
        // Items are always cached in adapter order, so the next index is the current cache size.
        int adapterIndex = mPositionCacheByIndex.size();

        // Add the vertical gap above the item unless the column height is still 0
        if (mColumnHeightCache[column] != 0) {
            yPos += getVerticalGap();
            mColumnHeightCache[column] += getVerticalGap();
        }

        // Get the view for the next item, and update the caches
        View child = obtainView(adapterIndex, true);
        measureView(child);
        ItemPosition item = new ItemPosition(adapterIndex, column,
                yPos, child.getMeasuredHeight());
        mPositionCacheByColumn[column].add(item);
        mPositionCacheByIndex.add(item);
        mColumnHeightCache[column] += child.getMeasuredHeight();
    }


    /**
     * Get the next column to which we should fill. If there is a column bias from the adapter
     * then follow it. Otherwise use the column with the smallest height
     */
    private int getNextColumn() {
        int size = mPositionCacheByIndex.size();
        IFlowAdapter adapter = getAdapter();
        // The bias is clamped to the last column. A result of -1 means no bias and falls back to
        // the shortest column.
        int column = Math.min(adapter.getColumnBias(size), mColumnHeightCache.length - 1);
        if (column == -1) {
            column = getMinHeightColumn();
        }
        return column;
    }


    /**
     * @return the column index which is currently the shortest
     */
    private int getMinHeightColumn() {
        int minColumn = 0;
        int minHeight = Integer.MAX_VALUE;
        for (int i = 0; i < mColumnHeightCache.length; i++) {
            // Strict comparison, so ties go to the lowest column index.
            if (mColumnHeightCache[i] < minHeight) {
                minColumn = i;
                minHeight = mColumnHeightCache[i];
            }
        }
        return minColumn;
    }


    /**
     * @return the column index which is currently the tallest
     */
    private int getMaxHeightColumn() {
        int maxColumn = 0;
        // Starts at 0, so when every column is 0 px high this returns column 0.
        int maxHeight = 0;
        for (int i = 0; i < mColumnHeightCache.length; i++) {
            if (mColumnHeightCache[i] > maxHeight) {
                maxColumn = i;
                maxHeight = mColumnHeightCache[i];
            }
        }
        return maxColumn;
    }


    private void measureHeader() {
        if (mHeader != null) {
            int maxWidth = getAvailableWidth();
            measureViewWithWidth(mHeader, maxWidth);
            mHeaderHeight = mHeader.getMeasuredHeight();
        } else {
            mHeaderHeight = 0;
        }
    }


    private void measureView(View child) {
        int columnWidth = getColumnWidth();
        measureViewWithWidth(child, columnWidth);
    }


    private void measureViewWithWidth(View view, int width) {
        // Width is exact; height is exact if fixed in the layout params, otherwise unconstrained
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Default params are attached so the view has params when added with addViewInLayout.
            params = generateDefaultLayoutParams();
            view.setLayoutParams(params);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec;
        // MATCH_PARENT and WRAP_CONTENT are negative, so both, like 0, are measured unconstrained.
        if (params.height <= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, heightSpec);
    }


    /**
     * Add items to the layout cache up to some adapter index.
     */
    private void fillCacheUpToIndex(int adapterIndex) {
        initializeCache();
        // Adds items from the current cache size up to and including adapterIndex.
        for (int pos = mPositionCacheByIndex.size(); pos <= adapterIndex; pos++) {
            addItem();
        }
    }

    /**
     * Remove all items in the cache at and beyond a certain adapter index, and recompute the
     * column heights from the remaining items.
     */
    private void invalidateCacheFromIndex(int adapterIndex) {
        // Removing at the same index repeatedly drops every item from adapterIndex on. The
        // per-column removal matches the same ItemPosition object.
        while (mPositionCacheByIndex.size() > adapterIndex) {
            ItemPosition lost = mPositionCacheByIndex.remove(adapterIndex);
            mPositionCacheByColumn[lost.mColumn].remove(lost);
        }

        for (int i = 0; i < mPositionCacheByColumn.length; i++) {
            List<ItemPosition> colPositions = mPositionCacheByColumn[i];
            int colHeight;
            if (colPositions.isEmpty()) {
                colHeight = mHeaderHeight;
            } else {
                ItemPosition item = colPositions.get(colPositions.size() - 1);
                // Column height ends at the last item's bottom with no trailing gap. addItem adds
                // the gap before the next item because the height is nonzero.
                colHeight = item.mYPos + item.mHeight;
            }

            mColumnHeightCache[i] = colHeight;
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// Layout
////////////////////////////////////////////////////////////////////////////////////////////////////

    private int getRangeStart() {
        return getScrollYPosition() - getContentPaddingTop();
    }


    private int getRangeEnd(int rangeStart) {
        // The range spans twice the view height minus vertical padding. For example, an 800 px
        // view with no padding covers 1600 px from rangeStart.
        return rangeStart + (getHeight() * 2) - getPaddingTop() - getPaddingBottom();
    }


    /**
     * Find the first visible adapter position.
     * <p/>
     * Returns {@link #HEADER_INDEX} if the header is visible, or Integer.MIN_VALUE if no visible
     * view can be found
     */
    @Override
    public int getFirstVisibleIndex() {
        int rangeStart = getRangeStart();
        int rangeEnd = getRangeEnd(rangeStart);

        // The header takes precedence over items while the range starts above its bottom edge.
        if (mHeader != null && rangeStart < mHeaderHeight) {
            return HEADER_INDEX;
        }

        fillCacheUpToHeight(rangeStart, true);
        for (int i = 0; i < mPositionCacheByIndex.size(); i++) {
            ItemPosition item = mPositionCacheByIndex.get(i);
            if (isVisibleInRange(item, rangeStart, rangeEnd)) {
                return i;
            }
        }

        return Integer.MIN_VALUE;
    }


    @Override
    public int getLastVisibleIndex() {
        int rangeStart = getRangeStart();
        int rangeEnd = getRangeEnd(rangeStart);

        fillCacheUpToHeight(rangeEnd, false);
        for (int i = mPositionCacheByIndex.size() - 1; i >= 0; i--) {
            ItemPosition item = mPositionCacheByIndex.get(i);
            if (isVisibleInRange(item, rangeStart, rangeEnd)) {
                return i;
            }
        }

        // The header is reported as last only when no item is in range.
        if (mHeader != null && rangeStart < mHeaderHeight) {
            return HEADER_INDEX;
        }

        return Integer.MIN_VALUE;
    }


    public void setHeaderStyle(boolean mode) {
        mIsHoveringHeader = mode;
    }


    private boolean isVisibleInRange(ItemPosition item, int rangeStart, int rangeEnd) {
        int itemBottom = item.mYPos + item.mHeight;
        // Visible if the item spans the range start, spans the range end, or lies fully inside.
        // Both ends are inclusive in the first two checks.
        if (item.mYPos <= rangeStart && rangeStart <= itemBottom) {
            return true;
        }
        if (item.mYPos <= rangeEnd && rangeEnd <= itemBottom) {
            return true;
        }
        return item.mYPos > rangeStart && itemBottom < rangeEnd;
    }


    @Override
    protected boolean layoutChildren(int rangeFirst, int rangeLast, int rangeStart,
                                     int rangeTop, int rangeEnd, int rangeBottom) {

        // In normal style the header is laid out at the top on every pass. In hover style it is
        // only attached and laid out the first time, while it has no parent.
        if (mHeader != null && (mIsHoveringHeader && (mHeader.getParent() == null) || !mIsHoveringHeader)) {
            if (mHeader.getParent() == null) {
                addViewInLayout(mHeader, -1, mHeader.getLayoutParams());
            }
            int left = getPaddingLeft();
            layoutChild(mHeader, left, 0, left + mHeader.getMeasuredWidth(), mHeaderHeight);
        }

        boolean laidOut = true;
        // Layout all of the children that are requested by the range
        for (int i = rangeFirst; i <= rangeLast; i++) {
            if (i == HEADER_INDEX) {
                continue;
            }

            View child = obtainView(i, false);
            measureView(child);
            if (child.getParent() == null) {
                addViewInLayout(child, -1, child.getLayoutParams());
            }

            // Update the cache of child position
            ItemPosition item = mPositionCacheByIndex.get(i);
            // The view's height changed since it was cached. Every later position in its column
            // may shift, so the cache is dropped from this index. False is returned, and the
            // remaining children in the range are not laid out in this pass.
            if (child.getMeasuredHeight() != item.mHeight) {
                invalidateCacheFromIndex(i);
                onContentSizeChanged();
                laidOut = false;
                break;
            }
            // Content x of the column. For example, column 2 with 306 px columns and a 20 px gap
            // gives 2 * 306 + 3 * 20 = 672.
            int left = (item.mColumn * getColumnWidth()) + ((item.mColumn + 1) * getColumnGap());
            layoutChild(child, left, item.mYPos, left + getColumnWidth(), item.mYPos + item.mHeight);
        }
        if (mHeader != null) {
            // Keeps the header drawn above the items.
            mHeader.bringToFront();
        }
        return laidOut;
    }


    @Override
    protected Point getContentSize() {
        if (getAdapter() != null) {
            // Every item is measured so the height is exact. With an empty adapter nothing is
            // added, and the height is the header height, or 0.
            fillCacheUpToIndex(getAdapter().getCount() - 1);
            int maxColumn = getMaxHeightColumn();
            int height = mColumnHeightCache[maxColumn];
            // Height is the tallest column's bottom.
            return new Point(1, height);
        }
        return new Point();
    }


    @Override
    protected boolean canScrollVertical() {
        return true;
    }


    @Override
    protected boolean isContentFullyMeasured() {
        // Reports whether every adapter item has a cached position. An adapter must be set.
        return mPositionCacheByIndex.size() == getAdapter().getCount();
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
// Touch Input
////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Let any registered TouchDelegate handle the event before the standard flow.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        TouchDelegate delegate = getTouchDelegate();
        if (delegate != null && delegate.onTouchEvent(event)) {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
// End Touch Input
////////////////////////////////////////////////////////////////////////////////////////////////////

}
