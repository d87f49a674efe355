/*
 * Builds the thumbnail grid screen and mediates between it, its GridAdapter and a selection
 * listener. Item clicks reach the listener together with the adapter's last horizontal touch
 * ratio. Scroll callbacks track the first visible item and switch a top shadow on when content is
 * scrolled under it. Selection changes go to the adapter first, then a posted runnable moves the
 * grid, and ensureSelectionVisible uses the tracked scroll position to decide how to bring the
 * selection into view.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.mirivio.android.R;
import com.mirivio.android.util.Helper;

public class GridViewController {

    private final GridAdapter adapter;
    private final GridView container;
    /**
     * Assigned inside createUI, so getView returns null only if called before the constructor
     * finishes.
     */
    private View root;

    private GridSelectionListener selectionListener;

    /**
     * -1 until the first scroll callback arrives, which makes ensureSelectionVisible fall back to
     * a posted scroll.
     */
    private int firstVisibleItemIndex = -1;

    /**
     * Wraps the grid view and keeps its selection state so the selection can be
     * restored and scrolled into view.
     */
    public GridViewController(final Context ctx, boolean isShowingMagazine) {
        adapter = new GridAdapter(isShowingMagazine);
        // createUI must run before setAdapter, since it inflates the layout that holds the grid.
        container = createUI(ctx);
        container.setAdapter(adapter);
    }

    public View getView() {
        return root;
    }

    public void setSelectionListener(GridSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private GridView createUI(Context ctx) {
        root = View.inflate(ctx, 2131493074, null);
        GridView gridView = (GridView) root.findViewById(R.id.mag_gridview);
        final View topShadow = root.findViewById(R.id.mag_gridview_top_shadow);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (selectionListener != null) {
                // The adapter's touch listener has already stored the ratio for this touch,
                // because it returns false and the click is handled afterwards.
                selectionListener.onArticleSelected(position, adapter.getLastClickLocation());
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // not used
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                firstVisibleItemIndex = firstVisibleItem;

                // The shadow shows when not every item fits on screen, unless the first item is
                // visible with its top exactly at 0. Example: 20 items with 8 visible and the
                // first child at top -30 show the shadow; at top 0 it is hidden.
                boolean showShadow = totalItemCount > 0 && visibleItemCount < totalItemCount;
                if (showShadow && firstVisibleItem == 0) {
                    View firstChild = container.getChildAt(0);
                    showShadow = firstChild != null && firstChild.getTop() != 0;
                }
                Helper.setViewVisibility(topShadow, showShadow ? View.VISIBLE : View.GONE);
            }
        });

        return gridView;
    }

    /**
     * Sets the selection; the grid itself is updated in a posted runnable.
     */
    public void setPosition(int index, int pageInSpread) {
        // Out-of-range indexes are ignored, and re-selecting the current index changes nothing.
        if (index < adapter.getCount()) {
            int currentIndex = adapter.getSelection();
            if (currentIndex != index) {
                adapter.setSelection(index, pageInSpread);
                // Posted so the grid moves after the adapter's refresh has been queued.
                container.post(this::updateSelection);
            }
        }
    }

    /**
     * Ensures the current selected element from the grid is visible. If it's not (scrolled out of
     * view) it will be scrolled to show.
     */
    public void ensureSelectionVisible() {
        int selection = adapter.getSelection();
        int firstVisibleItem = firstVisibleItemIndex;
        int visibleItemCount = container.getChildCount();

        if (firstVisibleItem >= 0 && visibleItemCount > 0) {
            // This is the last visible position, not a count. Example: first 4 with 6 children
            // covers positions 4 to 9, so selection 6 is child 2.
            int totalItemCount = firstVisibleItem + visibleItemCount - 1;
            if (selection >= firstVisibleItem && selection <= totalItemCount) {
                View child = container.getChildAt(selection - firstVisibleItem);
                if (child != null) {
                    int top = child.getTop();
                    if (top != 0) {
                        // Scrolls by the child's top so the selected row lands at the top edge.
                        container.smoothScrollBy(top, 0);
                        return;
                    }
                }
            }
        }
        // Reached when the selection is off screen, its top is already 0, or no scroll has been
        // seen yet.
        container.post(() -> container.smoothScrollToPosition(selection));
    }

    public void setData(Context ctx, AVEDocument document) {
        adapter.setData(document);
        // Read after the adapter has received the document.
        boolean hasWide = adapter.hasWideColumns();
        int columnWidth = hasWide ? 2131165843 : 2131165847;
        int width = ctx.getResources().getDimensionPixelSize(columnWidth);
        container.setColumnWidth(width);
    }

    private void updateSelection() {
        int pageSelected = adapter.getSelection();
        // Moves the grid only when its own selection differs from the adapter's.
        if (container.getSelectedItemPosition() != pageSelected) {
            container.setSelection(pageSelected);
            container.smoothScrollToPosition(pageSelected);
        }
    }

    public void clear() {
        adapter.clear();
    }

    public interface GridSelectionListener {
        void onArticleSelected(final int position, final double pageRatio);
    }
}
