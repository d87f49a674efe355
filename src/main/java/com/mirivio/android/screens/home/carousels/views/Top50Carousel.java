/*
 * Home-screen carousel for the top 50 list on HeaderCarousel. It shows a fixed title with the
 * subtitle hidden and passes item taps to the base handler with the TOP_50 origin. The more button
 * opens the native store tab for the TOP_50 category and records the click in both analytics
 * components without an item id. The cover ratio is left to the base class.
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
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.screens.home.carousels.HeaderCarousel;

public class Top50Carousel extends HeaderCarousel {

    public Top50Carousel(Activity activity, ViewGroup parentView, CarouselAnalytics carouselAnalytics) {
        super(activity, parentView, carouselAnalytics);
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content item) {
        // Passes the constant 1; the other carousels in this package use 2 through 5.
        return createListItemClickListener(item, 1, Origin.TOP_50);
    }

    @Override
    protected void setTitleText() {
        newHomeHeaderBinding.title.setText(R.string.recommended_top_50);
    }

    @Override
    protected void setSubtitleText() {
        // Hidden so it takes no layout space instead of showing empty text.
        headerCarouselLayoutBinding.subtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        // The header title string becomes the store screen title, and the page view is tagged
        // HOME_TOP50.
        String title = mActivity.getString(R.string.recommended_top_50);
        Application.getAppComponent().navigationHelper().goToNativeStoreTabActivity(mActivity,
                                                                                    Category.TOP_50.getCategoryId(),
                                                                                    title,
                                                                                    AnalyticsPageView.HOME_TOP50);

        // Logged to both trackers after navigation, with null because no single item applies.
        Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.TOP_50.toString(), null);
        Application.getAppComponent().ga4analytics().trackClickMoreHomeCarousel(Origin.TOP_50.toString(), null);
    }

    @Override
    protected void setContentDescription() {
        newHomeHeaderBinding.button.setContentDescription(mActivity.getString(R.string.description_talkback_home_see_more_top_50_books));
    }

}
