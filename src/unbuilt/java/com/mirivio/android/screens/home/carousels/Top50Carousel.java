/*
 * Home carousel of top 50 content with a fixed title, a hidden subtitle and the base cover ratio.
 * Item clicks go through the base listener with Origin.TOP_50. The more action opens the native
 * store tab for the top 50 category and sends analytics only when the device factory enables that
 * rule set.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.storecategories.Category;

class Top50Carousel extends HeaderCarousel<Content> {
    Top50Carousel(Activity activity, ViewGroup container, CarouselAnalytics carouselAnalytics) {
        super(activity, container, carouselAnalytics);
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        return createListItemClickListener(content, 1, Origin.TOP_50);
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.recommended_top_50);
    }

    @Override
    protected void setSubtitleText() {
        mSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        // The carousel title string is reused as the topic for the store tab.
        final String topic = mActivity.getString(R.string.recommended_top_50);
        Application.getAppComponent().navigationHelper().goToNativeStoreTabActivity(mActivity, Category.TOP_50.getCategoryId(), topic, AnalyticsPageView.HOME_TOP50);
        if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.TOP_50.toString(), null);
        }
    }
}
