/*
 * Shows a home row of recently purchased items and, on see-more, opens a slide-out list of their
 * ids sorted newest first. The title depends on shouldEnableGoogleTaxRules(). setTitleText and
 * onMoreClick each evaluate that condition, so the header and the slide-out normally show the same
 * text. The id list comes from the injected RecentlyPurchasedProvider and is fetched at click
 * time, not cached when the carousel is built.
 */
package com.mirivio.android.screens.home.carousels.views

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.sort.SortType
import com.mirivio.android.screens.home.carousels.CarouselAnalytics
import com.mirivio.android.screens.home.carousels.HeaderCarousel
import java.util.ArrayList

/**
 * Takes the provider as a constructor dependency instead of reaching it through the app component,
 * so a caller can substitute its own instance.
 */
class RecentlyPurchasedCarousel(
    activity: Activity,
    parent: ViewGroup,
    analytics: CarouselAnalytics,
    private val recentlyPurchasedProvider: RecentlyPurchasedProvider
) :
    HeaderCarousel(activity, parent, analytics) {
    /**
     * Item taps are tagged with 6 and Origin.RECENTLY_PURCHASED.
     */
    protected override fun createListItemClickListener(content: Content): View.OnClickListener {
        return createListItemClickListener(
            content,
            6,
            Origin.RECENTLY_PURCHASED
        )
    }

    protected override fun setTitleText() {
        // Uses getText, which returns a CharSequence, so any styling in the chosen resource
        // survives into the TextView.
        newHomeHeaderBinding.title.setText(
            if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules())
                mActivity.getText(R.string.recently_added_carousel_title_google_tax) else mActivity.getText(
                R.string.purchase_carousel_title
            )
        )
    }

    protected override fun setSubtitleText() {
        headerCarouselLayoutBinding.subtitle.visibility = View.GONE
    }

    protected override fun onMoreClick() {
        // Each read of this property asks the content provider again, so the list reflects
        // purchases made since the carousel was drawn.
        val recentlyPurchased: ArrayList<*> =
            recentlyPurchasedProvider.recentlyPurchasedContentIds
        // Repeats the condition from setTitleText with getString. If either branch changes, the
        // other must change too, or the header and slide-out titles will disagree.
        val title = if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules())
            mActivity.getResources()
                .getString(R.string.recently_added_carousel_title_google_tax) else mActivity.getResources()
            .getString(R.string.purchase_carousel_title)
        // Passes the ids with SortType.BY_DATE_ADDED_NEW_TO_OLD, -1 and
        // ItemClickedOrigin.RECENTLY_PURCHASED. The ItemClickedOrigin tag is separate from the
        // Origin enum used for click tracking.
        Application.getAppComponent().navigationHelper()
            .launchPileSlideOutActivity(
                mActivity, recentlyPurchased, title,
                SortType.BY_DATE_ADDED_NEW_TO_OLD, -1,
                ItemClickedOrigin.RECENTLY_PURCHASED
            )
        val origin: Origin =
            Origin.RECENTLY_PURCHASED
        // Unlike the recommendation carousels, the more-click event here is not conditional and is
        // sent to both analytics and ga4analytics.
        Application.getAppComponent().analytics().trackClickMoreHomeCarousel(
            origin.toString(), null
        )
        Application.getAppComponent().ga4analytics()
            .trackClickMoreHomeCarousel(origin.toString(), null)
    }

    protected override fun setContentDescription() {
        newHomeHeaderBinding.button.setContentDescription(
            mActivity.getString(
                R.string.description_talkback_home_see_more_recently_purchased
            )
        )
    }
}
