/*
 * Creates BrowseKoboStoreViewModel instances for a ViewModelProvider. It holds the nine
 * dependencies the view model needs and passes them through unchanged and in the same order. Every
 * view model it creates shares these same dependency objects.
 */
package com.mirivio.android.screens.home.browsekobostore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.helpers.WebStoreHelper
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider

class BrowseKoboStoreViewModelFactory(private val audiobooksFeature: AudiobooksFeature,
                                      private val userProvider: UserProvider,
                                      private val analytics: Analytics,
                                      private val subscriptionProvider: SubscriptionProvider,
                                      private val webStoreHelper: WebStoreHelper,
                                      private val storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
                                      private val audiobookAnalyticsEventFactory: AudiobooksAnalyticsEventFactory,
                                      private val subscriptionAnalyticsEventFactory: SubscriptionAnalyticsEventFactory,
                                      private val gA4Analytics: GA4Analytics)
    : ViewModelProvider.Factory {
    /**
     * Accepts BrowseKoboStoreViewModel or any supertype of it, as isAssignableFrom checks. The
     * unchecked cast to T holds because the new object is an instance of the requested class. A
     * new view model is built on each call.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BrowseKoboStoreViewModel::class.java)) {
            return BrowseKoboStoreViewModel(
                audiobooksFeature, userProvider, analytics, subscriptionProvider, webStoreHelper,
                storeAnalyticsEventFactory, audiobookAnalyticsEventFactory, subscriptionAnalyticsEventFactory,
                gA4Analytics
            ) as T
        }
        // Any unrelated class reaches this line, so the factory serves only this one view model.
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
