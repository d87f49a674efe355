/*
 * Dagger module created with the screen's activity and content id. It builds the purchase preview
 * presenter from injected dependencies and exposes the content id as a plain String binding.
 */
package com.mirivio.android.billing.purchasepreview.di

import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.billing.analytics.BillingAnalytics
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter
import com.mirivio.android.billing.db.PendingPurchasesDao
import com.mirivio.android.billing.network.FunnelMetricsProvider
import com.mirivio.android.billing.purchasepreview.PurchasePreviewPresenter
import com.mirivio.android.billing.purchasepreview.PurchasePreviewView
import com.mirivio.android.billing.purchasepreview.PurchaseService
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.WebStoreHelper
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.util.ConnectionUtil
import dagger.Provides

class PurchasePreviewModule(private val activity: KoboActivity, private val contentId: String) {

    /**
     * Dagger calls this with every parameter resolved from the graph, including the view and the
     * content id. A new presenter is built on each request, since the method has no scope
     * annotation.
     */
    @Provides
    fun providePurchasePreviewPresenter(
        view: PurchasePreviewView,
        purchaseService: PurchaseService,
        contentId: String,
        billingInfoConfirmedEmitter: BillingInfoConfirmedEmitter,
        userProvider: UserProvider,
        billingAnalytics: BillingAnalytics,
        connectionUtil: ConnectionUtil,
        funnelMetricsProvider: FunnelMetricsProvider,
        configurationProvider: UrlConfigurationProvider,
        deviceFactory: DeviceFactory,
        webStoreHelper: WebStoreHelper,
        confirmBillingInfoCloseEmitter: ConfirmBillingInfoCloseEmitter,
        pendingPurchasesDb: PendingPurchasesDao,
        debugPrefs: DebugPrefs,
        gA4Analytics: GA4Analytics
    ): PurchasePreviewPresenter {
        // Arguments are positional and do not follow the parameter order above: the connection
        // utility and analytics are swapped, and the user provider comes later. Any change to the
        // presenter constructor must therefore be matched here argument by argument.
        return PurchasePreviewPresenter(
            view,
            purchaseService,
            contentId,
            billingInfoConfirmedEmitter,
            connectionUtil,
            billingAnalytics,
            userProvider,
            funnelMetricsProvider,
            configurationProvider,
            deviceFactory,
            webStoreHelper,
            confirmBillingInfoCloseEmitter,
            pendingPurchasesDb,
            debugPrefs,
            gA4Analytics
        )
    }

    /**
     * This unqualified String binding supplies the contentId parameter of the presenter provider,
     * and would also supply any other unqualified String injected from this component.
     */
    @Provides
    fun provideContentId(): String {
        return contentId
    }

}
