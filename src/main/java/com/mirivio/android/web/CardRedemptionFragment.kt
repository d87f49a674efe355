/*
 * Web store screen that loads the card redemption URL and reports the card redemption page view.
 */
package com.mirivio.android.web

import androidx.compose.runtime.internal.StabilityInferred
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView

/**
 * WebView fragment dedicated to card redemption.
 */
@StabilityInferred(parameters = 1)
class CardRedemptionFragment : WebStoreFragment() {

    override fun getScreenName(): AnalyticsPageView {
        return AnalyticsPageView.CARD_REDEMPTION
    }

    override fun loadWebOriginUrl() {
        resetWebView()
        // The !! throws if the helper has no card redemption URL.
        mLoadingWebView.loadUrl(mWebStoreHelper.cardRedemptionURL!!)
    }
}
