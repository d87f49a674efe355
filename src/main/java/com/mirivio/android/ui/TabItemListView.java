/*
 * When its size changes, the list computes a shelf grid layout from dimension resources and pushes
 * it into its PageAdapter, unwrapping a HeaderViewListAdapter first if headers wrap it. It then
 * gives each ShelfItem registered through addShelfItem the computed side margin. Items added after
 * the last size change get no margin until the next one, and nothing happens if the adapter is not
 * a PageAdapter.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.mirivio.android.R;
import com.mirivio.android.screens.PageAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class TabItemListView extends CustomListView {

    /**
     * Raw list that only ever receives ShelfItem objects, so elements are cast back on iteration.
     */
    private ArrayList shelfItems = new ArrayList();

    public TabItemListView(Context context) {
        super(context);
    }

    public TabItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void addShelfItem(ShelfItem shelfItem) {
        shelfItems.add(shelfItem);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ListAdapter listAdapter = getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }
        if (listAdapter instanceof PageAdapter) {
            PageAdapter pageAdapter = (PageAdapter) listAdapter;
            Resources res = getContext().getResources();
            int minSidePadding = res.getDimensionPixelSize(R.dimen.library_shelf_min_side_padding);
            int minItemGap = res.getDimensionPixelSize(R.dimen.library_shelf_min_item_gap);
            int coverContainerWidth = res.getDimensionPixelSize(R.dimen.library_shelf_cover_container_width);
            // Example: width 1000, side padding 20, gap 16, cover width 150 give pageWidth 960.
            // itemsPerRow is (960 + 16) / (150 + 16) = 5, and gridPaddingSize is (960 / 5 - 150) /
            // 2 + 20 = 41. All divisions floor. Math.max keeps at least one item per row, so the
            // next division never divides by zero.
            int pageWidth = getWidth() - minSidePadding * 2;
            int itemsPerRow = Math.max(1, (pageWidth + minItemGap) / (coverContainerWidth + minItemGap));
            int gridPaddingSize = (pageWidth / itemsPerRow - coverContainerWidth) / 2 + minSidePadding;
            int shelfHeight = res.getDimensionPixelSize(R.dimen.library_shelf_height);
            // Integer division, so a partial shelf at the bottom is not counted.
            int rows = getHeight() / shelfHeight;

            pageAdapter.setItemsPerRow(itemsPerRow);
            pageAdapter.setRowCount(rows);
            pageAdapter.setColumnCount(res.getInteger(R.integer.library_list_view_columns));
            pageAdapter.setSidePadding(minSidePadding);

            Iterator shelfItemIterator = shelfItems.iterator();
            while (shelfItemIterator.hasNext()) {
                ShelfItem shelfItem = (ShelfItem) shelfItemIterator.next();
                shelfItem.setSideMargins(gridPaddingSize);
            }
        }
    }
}
