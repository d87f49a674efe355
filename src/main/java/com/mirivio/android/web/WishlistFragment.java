package com.mirivio.android.web;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

/**
 * Web store page whose origin is the user's wishlist page instead of the store home.
 */
public class WishlistFragment extends WebStoreFragment {

    @Override
    protected void loadWebOriginUrl() {
        resetWebView();
        mLoadingWebView.loadUrl(mWebStoreHelper.getWishlistPageUrl());
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.WISHLIST;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.nav_item_wishlist);
    }
}
