/*
 * Home carousel of book recommendations with a fixed title and a hidden subtitle; it keeps the
 * base cover ratio because inflate is not overridden. Its more action always logs a
 * go-to-recommendations event before opening the recommendations screen. It sends the separate
 * more-click event only when the device factory enables that rule set.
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
import com.mirivio.android.content.Recommendation;

public class RecommendationsCarousel extends HeaderCarousel<Recommendation> {
    RecommendationsCarousel(Activity activity, ViewGroup container, CarouselAnalytics carouselAnalytics) {
        super(activity, container, carouselAnalytics);
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        return createListItemClickListener(content, 2, Origin.RECOMMENDATIONS);
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.recommended_books);
    }

    @Override
    protected void setSubtitleText() {
        mSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        // This event is tagged with Origin.STORE_BANNER and the home page URL, whereas the item
        // listener uses Origin.RECOMMENDATIONS.
        Application.getAppComponent().analytics().trackGoToRecommendations(Origin.STORE_BANNER, AnalyticsPageView.HOME.getUrl());
        Application.getAppComponent().navigationHelper().goToRecommendations(mActivity);
        if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.RECOMMENDATIONS.toString(), null);
        }
    }
}
