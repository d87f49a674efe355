/*
 * Supplies the grid cells for a list of magazine issues. Each position's Content is bound into a
 * LibraryBookCoverItemView marked as a MAGAZINE cover. A recycled view is reused when it fits, and
 * otherwise the grid item layout is inflated. Every bound cell gets the one shared click listener
 * and is registered for the activity's context menu.
 */
package com.mirivio.android.screens;

import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.ui.LibraryBookCoverItemView;
import com.mirivio.android.ui.ListItemViewClickListener;

public class MagazineGridViewAdapter extends BaseContentListAdapter {

    /**
     * One listener instance is created in the constructor and handed to every cell, so no listener
     * is allocated per getView call.
     */
    protected ListItemViewClickListener clickListener;
    protected KoboActivity activity;

    public MagazineGridViewAdapter(KoboActivity activity) {
        super(activity);
        this.activity = activity;
        this.viewType = TabViewType.GridView;
        clickListener = new ListItemViewClickListener(activity);
    }

    /**
     * Returning true tells the adapter view that an item's id stays with the same item when the
     * data changes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A recycled view is kept only if it is non-null, contains the marker id and, when it is a
     * LibraryBookCoverItemView, already has the requested cover type. Otherwise a fresh view is
     * inflated without attaching it to the parent, because the adapter view does the attaching.
     * The new view is stamped with the cover type so the next reuse check can match it.
     */
    protected View reuseIfPossible(View possiblyReusableView, CoverItemType coverType, int uniqueIdToIdentifyReuse, int layoutId, ViewGroup viewGroup) {
        View reuse = possiblyReusableView;
        if (reuse == null
                || reuse.findViewById(uniqueIdToIdentifyReuse) == null
                || ((reuse instanceof LibraryBookCoverItemView) && ((LibraryBookCoverItemView)reuse).getCoverItemType() != coverType)
                ) {
            reuse = activity.getLayoutInflater().inflate(layoutId, viewGroup, false);
            ((LibraryBookCoverItemView)reuse).setCoverItemType(coverType);
        }
        return reuse;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Content item = (Content) getItem(position);
        LibraryBookCoverItemView bookCoverItemView = (LibraryBookCoverItemView)reuseIfPossible(converView,
                CoverItemType.MAGAZINE, R.id.book_locker_info, R.layout.library_grid_item, parent);

        // This runs before populateGridView so that a reused cell drops its registration for its
        // previous item before it is bound to the new one.
        bookCoverItemView.unregisterListener();
        bookCoverItemView.populateGridView(item);
        bookCoverItemView.setOnClickListener(clickListener);
        bookCoverItemView.registerForContextMenu(activity);
        return bookCoverItemView;
    }


}
