/*
 * Decides whether the fast scroller should be shown. It estimates the full content height from the
 * first non-header child's height and the row count of a grid, and returns true only when that
 * height exceeds the view by at least one row. An empty adapter, an unmeasured view, or no
 * laid-out child all leave it hidden.
 */
package com.mirivio.android.ui.fastscroller;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;
import com.mirivio.android.views.adapters.HeaderAdapter;

final class FastScrollerVisibilityChecker {

    boolean check(RecyclerView recyclerView) {
        boolean visible = false;
        if (recyclerView != null) {
            // Hide if not much to fast scroll
            if (recyclerView.getHeight() != 0 && recyclerView.getAdapter().getItemCount() != 0) {
                int itemCount = recyclerView.getAdapter().getItemCount();
                int height = recyclerView.getHeight();
                boolean useHeader = recyclerView.getAdapter() instanceof HeaderAdapter
                        && ((HeaderAdapter) recyclerView.getAdapter()).useHeader();
                int headerOffset = useHeader ? 1 : 0;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // The layout manager is cast to GridLayoutManager, and rows are counted per span:
                // 101 items with a header and 4 spans give ceil(100 / 4) = 25 rows.
                int rows = (int)Math.ceil((itemCount - headerOffset) * 1.0 / ((GridLayoutManager) manager).getSpanCount());

                // Index headerOffset skips the header's child, so this samples one ordinary row's
                // height; a null child means nothing is laid out yet.
                View child = recyclerView.getChildAt(headerOffset);
                if (child != null && rows != 0) {
                    int decoration = manager.getTopDecorationHeight(child) + manager.getBottomDecorationHeight(child);
                    int rHeight = child.getHeight() + decoration;
                    float resourceHeight = recyclerView.getResources().getDimension(R.dimen.library_header_height);
                    // The header's height comes from a dimension resource rather than its view,
                    // with the same decoration as a row added.
                    float headerHeight = headerOffset * (resourceHeight + decoration);
                    int hideThreshold = Math.round(rHeight * rows + headerHeight);

                    // For example, rows of 200 px and 25 rows give 5000; with an 1800 px view,
                    // 3200 >= 200, so the scroller shows.
                    if (hideThreshold - height >= rHeight) {
                        visible = true;
                    }
                }
            }
        }

        return visible;
    }
}
