/*
 * Supplies a BrowseKoboStoreViewModelFactory built from the dependencies passed in. Nothing is
 * cached, so each call returns a new factory.
 */
package com.mirivio.android.screens.home.browsekobostore

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.helpers.WebStoreHelper
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider

class BrowseKoboStoreViewModelModule {

    /**
     * The parameters map one to one onto the factory constructor, which forwards them in the same
     * order to the view model. A dependency added to the view model must therefore be added here,
     * in the factory and in the view model constructor alike.
     */
    fun provideBrowseKoboStoreViewModelFactory(audiobooksFeature: AudiobooksFeature,
                                               userProvider: UserProvider,
                                               analytics: Analytics,
                                               subscriptionProvider: SubscriptionProvider,
                                               webStoreHelper: WebStoreHelper,
                                               storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
                                               audiobookAnalyticsEventFactory: AudiobooksAnalyticsEventFactory,
                                               subscriptionAnalyticsEventFactory: SubscriptionAnalyticsEventFactory,
                                               gA4Analytics: GA4Analytics): BrowseKoboStoreViewModelFactory {
        return BrowseKoboStoreViewModelFactory(audiobooksFeature, userProvider, analytics, subscriptionProvider,
            webStoreHelper, storeAnalyticsEventFactory, audiobookAnalyticsEventFactory, subscriptionAnalyticsEventFactory,
            gA4Analytics)
    }

}
