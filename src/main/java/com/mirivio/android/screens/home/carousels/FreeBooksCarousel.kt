/*
 * Shows free ebooks as a home carousel built on HeaderCarousel. It fills the title and the
 * see-more talkback text from resources and hides the subtitle. Item clicks are tagged so
 * CarouselAnalytics reports them as free-ebook clicks. The more action opens the free-ebooks store
 * tab and reports the tap to both analytics trackers.
 */
package com.mirivio.android.screens.home.carousels

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.providers.storecategories.Category
import com.mirivio.android.screens.home.carousels.views.RecommendationsCarousel

class FreeBooksCarousel(
        activity: Activity,
        parentLayout: ViewGroup,
        analytics: CarouselAnalytics,
        private val recommendationsCarousel: RecommendationsCarousel
) : HeaderCarousel(activity, parentLayout, analytics) {

    override fun createListItemClickListener(content: Content): View.OnClickListener {
        // Tag 7 selects the free-ebooks branch in CarouselAnalytics.clickToAnalyticEvent.
        return createListItemClickListener(content, 7, Origin.FREEBOOKS)
    }

    override fun canShow(): Boolean {
        return super.canShow()
    }

    override fun setTitleText() {
        newHomeHeaderBinding.title.setText(R.string.carousel_title_free_books)
    }

    override fun setSubtitleText() {
        headerCarouselLayoutBinding.subtitle.visibility = View.GONE
    }

    override fun onMoreClick() {
        // The carousel's own title string is reused as the title of the opened store tab.
        val title = mActivity.getString(R.string.carousel_title_free_books)
        Application.getAppComponent().navigationHelper().goToNativeStoreTabActivity(mActivity, Category.FREE_EBOOKS.categoryId, title, AnalyticsPageView.FREE_BOOKS)
        // Both trackers receive the same origin string.
        Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.FREEBOOKS.toString(), null)
        Application.getAppComponent().ga4analytics().trackClickMoreHomeCarousel(Origin.FREEBOOKS.toString(), null)
    }

    override fun setContentDescription() {
        newHomeHeaderBinding.button.contentDescription = mActivity.getString(R.string.description_talkback_home_see_more_free_books)
    }
}
