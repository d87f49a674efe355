/*
 * Binds Content items to LibraryBookCoverItemView rows, using a grid or a list layout depending on
 * viewType, with layout ids supplied by subclasses. Recycled views are kept only when both their
 * cover type and view type match the item being shown. Every row shares one click listener.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.content.Content;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.ui.LibraryBookCoverItemView;
import com.mirivio.android.ui.ListItemViewClickListener;

public abstract class GridViewAdapter extends BaseContentListAdapter {
    protected ListItemViewClickListener clickListener;

    public GridViewAdapter(Activity activity) {
        super(activity);
        // Starts in grid mode. getView and reuseIfPossible both read viewType, which is inherited
        // from BaseContentListAdapter.
        this.viewType = TabViewType.GridView;
        clickListener = new ListItemViewClickListener(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Content gridItem = (Content)getItem(position);
        LibraryBookCoverItemView gridView;
        if(viewType == TabViewType.GridView) {
            gridView = (LibraryBookCoverItemView)reuseIfPossible(convertView, getCoverItemType(gridItem), getGridLayoutId(gridItem), parent);
        } else {
            gridView = (LibraryBookCoverItemView)reuseIfPossible(convertView, getCoverItemType(gridItem), getListLayoutId(gridItem), parent);
        }

        // Unregister the old listener before repopulating the view
        gridView.unregisterListener();
        if(viewType == TabViewType.GridView) {
            gridView.populateGridView(gridItem);
        } else {
            gridView.populateListView(gridItem);
        }
        // The same ListItemViewClickListener instance is attached to every row.
        gridView.setOnClickListener(getOnClickListener());
        gridView.registerForContextMenu(activity);
        return gridView;
    }

    /**
     * Tries to reuse the given view, if possible.
     */
    protected View reuseIfPossible(View possiblyReusableView, CoverItemType coverType, int layoutId,  ViewGroup parent) {
        // A recycled view is kept only if it is a cover item view with the same cover type and
        // view type. For example, a magazine item given a recycled LIBRARY view gets a freshly
        // inflated one.
        if (possiblyReusableView == null ||
                !(possiblyReusableView instanceof LibraryBookCoverItemView) ||
                ((LibraryBookCoverItemView)possiblyReusableView).getCoverItemType() != coverType ||
                ((LibraryBookCoverItemView)possiblyReusableView).getViewType() != viewType) {
            // view can't be reused, have to create new one
            possiblyReusableView = activity.getLayoutInflater().inflate(layoutId, parent, false);
            ((LibraryBookCoverItemView)possiblyReusableView).setCoverItemType(coverType);
        }
        return possiblyReusableView;
    }

    protected CoverItemType getCoverItemType(Content content) {
        // Only Magazine content gets the magazine cover; every other type falls back to LIBRARY.
        switch(content.getType()) {
            case Magazine:
                return CoverItemType.MAGAZINE;
            default:
                return CoverItemType.LIBRARY;
        }
    }

    protected abstract int getGridLayoutId(Content gridItem);

    protected abstract int getListLayoutId(Content gridItem);

    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }
}
