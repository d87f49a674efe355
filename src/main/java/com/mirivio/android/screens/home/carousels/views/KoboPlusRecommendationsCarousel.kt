/*
 * Shows a home row of recommended ebooks. Item taps are tagged Origin.RECOMMENDATIONS, and
 * see-more leads to a dedicated recommendations screen. It follows the same shape as
 * KoboPlusAudiobooksRecommendationsCarousel. It differs only in the constant passed for taps, the
 * title string and the navigation target. Like that class, its see-more logs a
 * go-to-recommendations event before navigating and sends the more-click event only when
 * shouldEnableGoogleTaxRules() is true.
 */
package com.mirivio.android.screens.home.carousels.views

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.screens.home.carousels.CarouselAnalytics
import com.mirivio.android.screens.home.carousels.HeaderCarousel

class KoboPlusRecommendationsCarousel(
    activity: Activity,
    group: ViewGroup,
    analytics: CarouselAnalytics
) :
    HeaderCarousel(activity, group, analytics) {
    protected override fun createListItemClickListener(content: Content): View.OnClickListener {
        // Passes 10 with Origin.RECOMMENDATIONS. The audiobook counterpart passes 11.
        return createListItemClickListener(
            content,
            10,
            Origin.RECOMMENDATIONS
        )
    }

    protected override fun setTitleText() {
        newHomeHeaderBinding.title.setText(R.string.kobo_plus_recommended_ebooks)
    }

    protected override fun setSubtitleText() {
        headerCarouselLayoutBinding.subtitle.visibility = View.GONE
    }

    protected override fun onMoreClick() {
        // Runs before navigation, with Origin.STORE_BANNER as the origin and the HOME page URL as
        // the location.
        Application.getAppComponent().analytics()
            .trackGoToRecommendations(Origin.STORE_BANNER, AnalyticsPageView.HOME.url)
        // Goes to the ebook recommendations screen, whereas the audiobook counterpart calls
        // goToKoboPlusAudiobookRecommendations.
        Application.getAppComponent().navigationHelper().goToKoboPlusRecommendations(mActivity)
        // Without braces, this if guards only the single tracking call that follows it.
        if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules())
            Application.getAppComponent().analytics()
                .trackClickMoreHomeCarousel(Origin.RECOMMENDATIONS.toString(), null)
    }

    protected override fun setContentDescription() {
        newHomeHeaderBinding.button.setContentDescription(
            mActivity.getString(
                R.string.description_talkback_home_see_more_recommended
            )
        )
    }
}
