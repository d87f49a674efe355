/*
 * HeaderCarousel subclass whose header and more action depend on
 * deviceFactory().shouldEnableGoogleTaxRules(), which is queried again at each use. That flag
 * picks the title between two string resources, and the subtitle is hidden. Item clicks come from
 * the base helper with 6 and Origin.RECENTLY_PURCHASED. The more action asks the injected
 * RecentlyPurchasedProvider for content ids and opens a pile slide-out sorted newest-added first,
 * under the same title the header uses.
 */
package com.mirivio.android.screens.home.carousels

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.sort.SortType

class RecentlyPurchasedCarousel(
    activity: Activity,
    parent: ViewGroup,
    analytics: CarouselAnalytics,
    private val recentlyPurchasedProvider: RecentlyPurchasedProvider
) : HeaderCarousel<Content>(activity, parent, analytics) {

    override fun createListItemClickListener(content: Content): View.OnClickListener {
        val listItemClickListener = createListItemClickListener(
            content,
            6,
            Origin.RECENTLY_PURCHASED
        )

        // Returns a new listener that only forwards each click to the one the base helper built.
        return View.OnClickListener { v -> listItemClickListener.onClick(v) }
    }

    override fun setTitleText() {
        mTitle.text = if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            mActivity.getText(R.string.recently_added_carousel_title_google_tax)
        } else {
            mActivity.getText(R.string.purchase_carousel_title)
        }
    }

    override fun setSubtitleText() {
        mSubtitle.visibility = View.GONE
    }

    override fun onMoreClick() {
        val contentIds = recentlyPurchasedProvider.recentlyPurchasedContentIds
        // Chosen with the same flag and resources as setTitleText, so the opened screen's title
        // matches the header unless the flag changes between the two calls.
        val carouselName: String = if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            mActivity.resources.getString(R.string.recently_added_carousel_title_google_tax)
        } else {
            mActivity.resources.getString(R.string.purchase_carousel_title)
        }

        Application.getAppComponent().navigationHelper().launchPileSlideOutActivity(
            mActivity, contentIds, carouselName, SortType.BY_DATE_ADDED_NEW_TO_OLD, -1, ItemClickedOrigin.RECENTLY_PURCHASED
        )
        // Analytics for the more click fire only when the flag is true; the launch above runs
        // either way.
        if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            Application.getAppComponent().analytics().trackClickMoreHomeCarousel(
                Origin.RECENTLY_PURCHASED.toString(), null
            )
        }
    }
}
