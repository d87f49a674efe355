package com.mirivio.android.screens;

import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.ui.LibraryBookCoverItemView;

import java.util.Comparator;

/**
 * Shows the recommendations shelf as a grid or list. A tap opens the store information page rather
 * than the book.
 */
public class RecommendsGridViewAdapter extends GridViewAdapter {

    private View.OnClickListener clickListener;
    private String trackingUrl;

    public RecommendsGridViewAdapter(final KoboActivity activity) {
        super(activity);
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LibraryBookCoverItemView bookCoverView = (LibraryBookCoverItemView) v;
                // trackingUrl is read at click time, so a later setTrackingURL call still affects
                // clicks on views that already exist.
                Content content = bookCoverView.getContent();
                Application.getAppComponent().navigationHelper().goToStoreInformationPage(activity, content, bookCoverView.getVolumeID(),
                        content.getType(), content.getCrossRevisionId(), -1, trackingUrl, Origin.NOT_APPLICABLE);
            }
        };
    }

    @Override
    protected int getGridLayoutId(Content content) {
        return R.layout.library_grid_item;
    }

    @Override
    protected int getListLayoutId(Content content) {
        return R.layout.library_list_item;
    }

    /**
     * Sorting requests are ignored, so recommendations keep the shelf's order.
     */
    public void changeSorting(Comparator<? extends ListItem> comparator) {
        //No sorting for recs
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // Every item on this shelf is assumed to be a Recommendation; anything else fails the
        // cast.
        Recommendation item = (Recommendation) getItem(position);
        LibraryBookCoverItemView bookCoverItemView;
        if (viewType == TabViewType.GridView) {
            // The content argument is unused by these layout overrides, so null is passed.
            bookCoverItemView = (LibraryBookCoverItemView) reuseIfPossible(converView, R.id.book_locker_info,
                    getGridLayoutId(null), parent);
            bookCoverItemView.populateGridView(item);
        } else {
            bookCoverItemView = (LibraryBookCoverItemView) reuseIfPossible(converView, R.id.genre,
                    getListLayoutId(null), parent);
            bookCoverItemView.populateListView(item);
        }
        bookCoverItemView.setOnClickListener(clickListener);
        // Long clicks go to the activity.
        bookCoverItemView.registerForContextMenu(activity);
        return bookCoverItemView;
    }

    public void setTrackingURL(String trackingURL) {
        this.trackingUrl = trackingURL;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * uniqueIdToIdentifyReuse is ignored here. A view is reused only if it is a cover view already
     * in the adapter's current grid or list mode. Otherwise one is built directly with the REC
     * cover type.
     */
    @Override
    protected View reuseIfPossible(View possiblyReusableView, int uniqueIdToIdentifyReuse,
            int layoutId, ViewGroup viewGroup) {
        View reuse = possiblyReusableView;
        if (reuse == null
                || !(reuse instanceof LibraryBookCoverItemView)
                || ((LibraryBookCoverItemView) reuse).getViewType() != viewType) {

            reuse = new LibraryBookCoverItemView(activity, layoutId, CoverItemType.REC);
        }
        return reuse;
    }

}
