/*
 * Builds the subscription popup presenter by handing its view, data providers, two analytics sinks
 * and two coroutine contexts straight to the constructor, one context for main-thread work and one
 * for IO.
 */
package com.mirivio.android.screens.home.subscriptionPopup.di

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.assets.AssetProvider
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupPresenter
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupView
import kotlin.coroutines.CoroutineContext

class SubscriptionPopupModule() {

    fun provideSubscriptionPopupPresenter(
        view: SubscriptionPopupView,
        dealsProvider: DealsProvider,
        assetProvider: AssetProvider,
        subscriptionProvider: SubscriptionProvider,
        analytics: Analytics,
        userProvider: UserProvider,
        gA4Analytics: GA4Analytics,
        dispatcherMain: CoroutineContext,
        dispatcherIO: CoroutineContext
    ): SubscriptionPopupPresenter {
        // Arguments are positional, and the constructor takes userProvider before analytics and
        // subscriptionProvider after it, unlike this method's parameter order, so any reordering
        // must follow the constructor.
        return SubscriptionPopupPresenter(
            view,
            dealsProvider,
            assetProvider,
            userProvider,
            analytics,
            subscriptionProvider,
            gA4Analytics,
            dispatcherMain,
            dispatcherIO,
        )
    }
}
