/*
 * Home carousel of audiobook recommendations. It shows a fixed title with the subtitle hidden,
 * sizes covers with the audiobook ratio, and passes item clicks to the base listener with
 * Origin.RECOMMENDATIONS. The more action opens the audiobook recommendations screen and sends a
 * more-click analytics event only when the device factory enables that rule set.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.factories.UIFactory;

class RecommendationsAudiobooksCarousel extends HeaderCarousel<Recommendation> {
    RecommendationsAudiobooksCarousel(Activity activity, ViewGroup container, CarouselAnalytics carouselAnalytics) {
        super(activity, container, carouselAnalytics);
    }

    @Override
    public void inflate(ViewGroup container) {
        super.inflate(container);
        mListController.setCoverHeightRatio(UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio));
    }

    @Override
    protected View.OnClickListener createListItemClickListener(Content content) {
        // Same origin as the book recommendations carousel; only the numeric argument differs
        // between the two.
        return createListItemClickListener(content, 3, Origin.RECOMMENDATIONS);
    }

    @Override
    protected void setTitleText() {
        mTitle.setText(R.string.recommended_audiobooks);
    }

    @Override
    protected void setSubtitleText() {
        mSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onMoreClick() {
        Application.getAppComponent().navigationHelper().goToAudiobookRecommendations(mActivity);
        if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.RECOMMENDATIONS.toString(), null);
        }
    }
}
