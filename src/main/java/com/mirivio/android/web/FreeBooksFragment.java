/*
 * Web store screen for free books: each load resets the web view and opens the free-books page
 * URL. Its title comes from a string resource, it reports the FREE_BOOKS page view, and it adds no
 * options menu items.
 */
package com.mirivio.android.web;

import android.view.Menu;
import android.view.MenuInflater;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.helpers.WebStoreHelper;

public class FreeBooksFragment extends WebStoreFragment {

    @Override
    public void loadWebOriginUrl() {
        resetWebView();
        mLoadingWebView.loadUrl(mWebStoreHelper.getFreeBooksPageUrl());
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.landing_page_menu_free_books);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.FREE_BOOKS;
    }

    /**
     * The empty body means this screen adds nothing to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}

}
