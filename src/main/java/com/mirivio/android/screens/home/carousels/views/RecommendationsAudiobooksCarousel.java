/*
 * Home-screen carousel of recommended audiobooks on HeaderCarousel, with a fixed title, subtitle
 * and accessibility text. After inflating, it sets the audiobook cover ratio. Item taps go to the
 * base handler with the RECOMMENDATIONS origin. The more button opens the audiobook
 * recommendations screen and logs the click to both analytics components.
 */
package com.mirivio.android.screens.home.carousels.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.screens.home.carousels.HeaderCarousel;

public class RecommendationsAudiobooksCarousel extends HeaderCarousel {
    public RecommendationsAudiobooksCarousel(Activity activity, ViewGroup parentView, CarouselAnalytics carouselAnalytics) {
        super(activity, parentView, carouselAnalytics);
    }

    @Override
    public void inflate(ViewGroup parentViewGroup) {
        super.inflate(parentViewGroup);
        // Set after the base inflate so the audiobook ratio is the value the list keeps.
        mListController.setCoverHeightRatio(UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio));
    }

    @Override
    protected View.OnClickListener createListItemClickListener(final Content item) {
        // Uses the same RECOMMENDATIONS origin as RecommendationsCarousel; the two calls differ
        // only in the constant, 3 here and 2 there.
        return createListItemClickListener(item, 3, Origin.RECOMMENDATIONS);
    }

    @Override
    protected void setTitleText() {
        newHomeHeaderBinding.title.setText(R.string.recommended_audiobooks);
    }

    @Override
    protected void setSubtitleText() {
        headerCarouselLayoutBinding.subtitle.setText(R.string.recommended_audiobooks_carousel_subtitle);
    }

    @Override
    protected void onMoreClick() {
        Application.getAppComponent().navigationHelper().goToAudiobookRecommendations(mActivity);
        // Tracking happens after navigation starts, with a null item id since the carousel has no
        // single subject item.
        Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.RECOMMENDATIONS.toString(), null);
        Application.getAppComponent().ga4analytics().trackClickMoreHomeCarousel(Origin.RECOMMENDATIONS.toString(), null);
    }

    @Override
    protected void setContentDescription() {
        newHomeHeaderBinding.button.setContentDescription(mActivity.getString(R.string.description_talkback_home_see_more_recommended_audiobooks));
    }
}
