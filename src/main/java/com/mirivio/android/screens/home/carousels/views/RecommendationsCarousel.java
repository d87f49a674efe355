/*
 * Home-screen carousel of recommended books on HeaderCarousel, with a fixed title, subtitle and
 * accessibility text. It does not override inflate, so the cover ratio is left to the base class.
 * The more button first records a go-to-recommendations event with the STORE_BANNER origin and the
 * home page URL. It then navigates and logs the more-click to both trackers.
 */
package com.mirivio.android.screens.home.carousels.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.screens.home.carousels.HeaderCarousel;

public class RecommendationsCarousel extends HeaderCarousel {
    public RecommendationsCarousel(Activity activity, ViewGroup parentView, CarouselAnalytics carouselAnalytics) {
        super(activity, parentView, carouselAnalytics);
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content item) {
        // Constant 2 with the RECOMMENDATIONS origin; RecommendationsAudiobooksCarousel passes the
        // same origin with 3.
        return createListItemClickListener(item, 2, Origin.RECOMMENDATIONS);
    }

    @Override
    protected void setTitleText() {
        newHomeHeaderBinding.title.setText(R.string.recommended_books);
    }

    @Override
    protected void setSubtitleText() {
        headerCarouselLayoutBinding.subtitle.setText(R.string.recommended_books_carousel_subtitle);
    }

    @Override
    protected void onMoreClick() {
        // This event carries Origin.STORE_BANNER, unlike the RECOMMENDATIONS origin of the two
        // calls below, and is sent before navigation.
        Application.getAppComponent().analytics().trackGoToRecommendations(Origin.STORE_BANNER, AnalyticsPageView.HOME.getUrl());
        Application.getAppComponent().navigationHelper().goToRecommendations(mActivity);
        Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.RECOMMENDATIONS.toString(), null);
        Application.getAppComponent().ga4analytics().trackClickMoreHomeCarousel(Origin.RECOMMENDATIONS.toString(), null);
    }

    @Override
    protected void setContentDescription() {
        newHomeHeaderBinding.button.setContentDescription(mActivity.getString(R.string.description_talkback_home_see_more_recommended));
    }
}
