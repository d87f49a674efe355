/*
 * Reuses WebStoreFragment's web view to show the billing info page at a configured URL.
 */
package com.mirivio.android.billing.billingInfo

import android.os.Bundle
import com.mirivio.android.Application
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.web.WebStoreFragment
import javax.inject.Inject

/**
 * Fragment responsible for containing the web view logic to pull up the billing info page
 */
class BillingWebViewFragment : WebStoreFragment() {

    @Inject lateinit var urlConfigurationProvider: UrlConfigurationProvider

    private val TAG = BillingWebViewFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the provider is set before any base-class
        // lifecycle work.
        Application.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun loadWebOriginUrl() {
        resetWebView()
        // Uses the configured billing info URL and falls back to a fixed URL when that value is
        // null.
        val billingInfoUrl = urlConfigurationProvider.urls.gpb_billing_info_url ?: "https://authorizestage.example/billinginfo"
        mLoadingWebView.loadUrl(billingInfoUrl)
    }
}
