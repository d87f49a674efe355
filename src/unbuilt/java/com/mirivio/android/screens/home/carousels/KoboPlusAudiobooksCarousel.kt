/*
 * HeaderCarousel subclass that fills in the base class's header and item-click hooks. It sets a
 * fixed string-resource title and hides the subtitle. Item clicks are built by the base helper
 * with the value 9 and Origin.KOBOPLUS. Its more action opens the native store tab for the
 * NEW_KOBO_PLUS_AUDIOBOOKS category, labelled with the same string resource as the title.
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

class KoboPlusAudiobooksCarousel(
    activity: Activity?,
    parent: ViewGroup?,
    analytics: CarouselAnalytics?
) : HeaderCarousel<Content>(activity, parent, analytics) {

    override fun createListItemClickListener(content: Content?): View.OnClickListener {
        return createListItemClickListener(
            content,
            9,
            Origin.KOBOPLUS
        )
    }

    override fun setTitleText() {
        mTitle.setText(R.string.carousel_title_kobo_plus_audiobooks)
    }

    override fun setSubtitleText() {
        mSubtitle.visibility = View.GONE
    }

    override fun onMoreClick() {
        // The title string is read again here, so the store tab carries the same label as the
        // carousel header.
        val carouselName = mActivity.getString(R.string.carousel_title_kobo_plus_audiobooks)
        Application.getAppComponent().navigationHelper().goToNativeStoreTabActivity(
            mActivity,
            Category.NEW_KOBO_PLUS_AUDIOBOOKS.categoryId,
            carouselName,
            AnalyticsPageView.HOME_KOBO_PLUS_AUDIOBOOKS
        )
        // Navigation always happens, but the more click is reported to analytics only when
        // deviceFactory().shouldEnableGoogleTaxRules() is true.
        if (Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
            Application.getAppComponent().analytics().trackClickMoreHomeCarousel(Origin.KOBOPLUS.toString(), null)
        }
    }
}
