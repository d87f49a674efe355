/*
 * Builds the home row for the Category.NEW_KOBO_PLUS_EBOOKS store category. It supplies
 * HeaderCarousel with a click listener, a title, a collapsed subtitle, a see-more action and an
 * accessibility label. It mirrors KoboPlusAudiobooksCarousel step for step. It differs only in the
 * constant passed for item taps, the string resources, the category id and the analytics page
 * view. A change to one of the two usually needs the same change in the other.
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
import com.mirivio.android.providers.storecategories.Category
import com.mirivio.android.screens.home.carousels.CarouselAnalytics
import com.mirivio.android.screens.home.carousels.HeaderCarousel

class KoboPlusEbooksCarousel(
    activity: Activity, group: ViewGroup,
    analytics: CarouselAnalytics
) :
    HeaderCarousel(activity, group, analytics) {
    /**
     * The base overload builds the listener. Here it receives 8 and Origin.KOBOPLUS, while the
     * audiobook carousel passes 9 with the same origin.
     */
    protected override fun createListItemClickListener(content: Content): View.OnClickListener {
        return createListItemClickListener(
            content,
            8,
            Origin.KOBOPLUS
        )
    }

    protected override fun setTitleText() {
        newHomeHeaderBinding.title.setText(R.string.carousel_title_kobo_plus_ebooks)
    }

    protected override fun setSubtitleText() {
        // Hidden with GONE, so no blank line is reserved under the title.
        headerCarouselLayoutBinding.subtitle.visibility = View.GONE
    }

    protected override fun onMoreClick() {
        // Same resource as the header title, so the destination screen's title matches the row the
        // user tapped.
        val title = mActivity.getString(R.string.carousel_title_kobo_plus_ebooks)
        // Opens a store tab filtered to the ebook category and tagged with the
        // HOME_KOBO_PLUS_EBOOKS page view for that screen's analytics.
        Application.getAppComponent().navigationHelper()
            .goToNativeStoreTabActivity(
                mActivity,
                Category.NEW_KOBO_PLUS_EBOOKS.categoryId,
                title,
                AnalyticsPageView.HOME_KOBO_PLUS_EBOOKS
            )
        val origin: Origin =
            Origin.KOBOPLUS
        // Recorded twice, once to analytics and once to ga4analytics, with identical arguments.
        // The second argument is null in both calls.
        Application.getAppComponent().analytics().trackClickMoreHomeCarousel(
            origin.toString(), null
        )
        Application.getAppComponent().ga4analytics()
            .trackClickMoreHomeCarousel(origin.toString(), null)
    }

    protected override fun setContentDescription() {
        newHomeHeaderBinding.button.setContentDescription(
            mActivity.getString(
                R.string.description_talkback_home_see_more_kobo_plus_ebooks
            )
        )
    }
}
