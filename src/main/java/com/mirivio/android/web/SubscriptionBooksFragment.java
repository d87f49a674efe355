/*
 * Web store screen for subscription books: each load resets the web view, then opens the
 * subscription books page URL. The title is a string resource combined with the subscription name,
 * and the screen reports the subscriptions landing page view.
 */
package com.mirivio.android.web;

import android.view.Menu;
import android.view.MenuInflater;

import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;

public class SubscriptionBooksFragment extends WebStoreFragment {

    @Override
    public void loadWebOriginUrl() {
        resetWebView();
        mLoadingWebView.loadUrl(mWebStoreHelper.getSubscriptionBooksPageUrl());
    }

    @Override
    public String getTitle() {
        return SubscriptionUtils.getStringWithSubName(R.string.subscriptions_title);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.SUBSCRIPTIONS_LANDING_PAGE;
    }

    /**
     * The empty body means this screen adds nothing to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}

}
