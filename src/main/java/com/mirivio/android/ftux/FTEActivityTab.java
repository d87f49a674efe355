/*
 * Builds one page of the first-run pager. It inflates the tab layout, tags it with the list item's
 * id, and connects the given carousel adapter to its horizontal list. It keeps the view, list,
 * adapter and title for the controller and the pager.
 */
package com.mirivio.android.ftux;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.views.NestedHorizontalListView;

class FTEActivityTab {

    private final View mView;

    private final NestedHorizontalListView mHorizontalListView;

    private final FTEListController.FTECarouselAdapter mCarouselAdapter;

    private final String mTabTitle;

    FTEActivityTab(final Activity context, final FTEListItem tabListItem, final FTEListController.FTECarouselAdapter carouselAdapter) {
        // The title is the list item's toString text, which the pager adapter returns as the page
        // title.
        mTabTitle = tabListItem.toString();
        mCarouselAdapter = carouselAdapter;

        // Inflated without a parent so the pager adapter can attach it later; the list item id set
        // next distinguishes each tab's view.
        mView = LayoutInflater.from(context).inflate(R.layout.fte_activity_tab_layout, null);
        mView.setId(tabListItem.getId());

        mHorizontalListView = mView.findViewById(R.id.hlv_content_container);
        mHorizontalListView.setAdapter(carouselAdapter);
    }

    View getView() {
        return mView;
    }

    String getTitle() {
        return mTabTitle;
    }

    NestedHorizontalListView getHorizontalListView() {
        return mHorizontalListView;
    }

    FTEListController.FTECarouselAdapter getCarouselAdapter() {
        return mCarouselAdapter;
    }
}
