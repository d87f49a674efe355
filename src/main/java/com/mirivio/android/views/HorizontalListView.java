/*
 * A horizontally scrolling adapter view that places items side by side in one row, taking each
 * item to be as wide as item 0. That width, margins included, is measured lazily and cached in
 * mItemWidth, with -1 meaning unknown, and resetList clears it. Content size, the visible index
 * range and each child's left and right edges all come from that single width, and centreContent
 * shifts the whole row when it is narrower than the view.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.garridex.readerlibrary.flow.views.CustomAdapterView;

public class HorizontalListView extends CustomAdapterView<Adapter> {
    private int mItemWidth = -1;
    private boolean centreContent;

    public HorizontalListView(Context context) {
        this(context, null, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCentreContent(boolean centreContent) {
        this.centreContent = centreContent;
        requestLayout();
    }

    @Override
    protected void resetList() {
        mItemWidth = -1;
        super.resetList();
    }

    @Override
    public int getFirstVisibleIndex() {
        if (mItemWidth == -1) {
            computeItemWidth();
            if (mItemWidth == -1) {
                // Integer.MIN_VALUE signals that no width could be measured, as with an empty
                // adapter or no view for item 0.
                return Integer.MIN_VALUE;
            }
        }
        int xScroll = getScrollXPosition();
        // Example: item width 100 and scroll 250 give index 2, the item partly scrolled off on the
        // left.
        return Math.min(xScroll / mItemWidth, getAdapter().getCount());
    }

    @Override
    public int getLastVisibleIndex() {
        if (mItemWidth == -1) {
            computeItemWidth();
            if (mItemWidth == -1) {
                return Integer.MIN_VALUE;
            }
        }
        int xScroll = getScrollXPosition();
        int xVisible = getWidth() - getPaddingLeft() - getPaddingRight();
        // Rounds up so a partly shown item at the right counts: scroll 250, visible 300, width 100
        // give ceil(5.5) = 6, then capped at the last adapter index.
        int lastFullyVisible = (int) Math.ceil((xScroll + xVisible) / (double) mItemWidth);
        return Math.min(lastFullyVisible, getAdapter().getCount() - 1);
    }

    @Override
    protected Point getContentSize() {
        Adapter adapter = getAdapter();

        if (adapter == null || adapter.getCount() == 0) {
            return new Point();
        }

        if (mItemWidth == -1) {
            computeItemWidth();
        }

        // Only the width matters for horizontal scrolling; the content height is reported as 1.
        return new Point(mItemWidth * adapter.getCount(), 1);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Items wrap their width and fill the row's height unless their params say otherwise.
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private void computeItemWidth() {
        // Assumption: All items have the same width
        mItemWidth = -1;
        if (getAdapter().getCount() > 0) {
            // Item 0 is measured and its width is used for every item.
            View view = obtainView(0, true);
            if (view != null) {
                measureView(view);
                int width = view.getMeasuredWidth();
                MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                // Margins are folded in, so mItemWidth is the step between item starts: 80 wide
                // with 5 + 5 margins gives 90.
                mItemWidth = width + (params.leftMargin + params.rightMargin);
            }
        }
    }

    private void measureView(View v) {
        LayoutParams params = v.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
            v.setLayoutParams(params);
        }

        int childHeightSpec;
        // Every item gets exactly the list's inner height, whatever its own height parameter says.
        childHeightSpec = MeasureSpec.makeMeasureSpec(getAvailableHeight(), MeasureSpec.EXACTLY);

        int childWidthSpec;
        int width = params.width;
        // Only a fixed pixel width is imposed; WRAP_CONTENT and MATCH_PARENT are negative, so such
        // items measure freely.
        if (width > 0) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }

    private int getAvailableHeight() {
        int availableHeight = getHeight();
        availableHeight -= getPaddingTop() + getPaddingBottom();
        return availableHeight;
    }

    @Override
    protected boolean layoutChildren(int startIndex, int endIndex, int l, int t, int r, int b) {
        int offset = 0;

        if (centreContent && getAdapter() != null) {
            // Example: 3 items of 90 in 400 available pixels leave 130, so each item shifts right
            // by 65; when the items fill or overflow the width, no offset is applied.
            int availableWidth = r - l - getPaddingLeft() - getPaddingRight() - getContentPaddingLeft() - getContentPaddingRight();
            int itemsWidth = mItemWidth * getAdapter().getCount();
            if (itemsWidth < availableWidth) {
                offset = (availableWidth - itemsWidth) / 2;
            }
        }

        // Lay out each item in the given range
        for (int i = startIndex; i <= endIndex; i++) {
            View child = obtainView(i, false);

            // Add child view if it's not already attached
            measureView(child);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            // A recycled child may already be attached, so only detached ones are added, and
            // addViewInLayout does not request another layout.
            if (child.getParent() == null) {
                addViewInLayout(child, -1, params);
            }

            // Positions come from the index, not from the previous child, so any index range can
            // be laid out on its own.
            int xStart = i * mItemWidth + offset + params.leftMargin;
            int xEnd = xStart + mItemWidth - params.leftMargin - params.rightMargin;
            // Vertically the child spans from the top padding to the bottom padding, in this
            // view's own coordinates.
            layoutChild(child, xStart, getPaddingTop(), xEnd, b - t - getPaddingBottom());
        }
        return true;
    }

    @Override
    protected boolean canScrollHorizontal() {
        return true;
    }
}
