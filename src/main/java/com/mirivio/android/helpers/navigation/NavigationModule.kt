/*
 * Builds the app's Navigation by passing every dependency it receives to a new DefaultNavigation,
 * unchanged and in the same order. It keeps no state, so each call returns a separate instance,
 * and any sharing of one instance is left to the caller. Adding a dependency to DefaultNavigation
 * means adding a matching parameter here and passing it on.
 */
package com.mirivio.android.helpers.navigation

import com.mirivio.android.ActivitiesManager
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionFeatureStatusHandler
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate
import com.mirivio.android.screens.nav.Navigator
import com.mirivio.android.util.ImageDirectory
import com.mirivio.android.util.UserTracking

class NavigationModule {

    /**
     * The declared return type is the Navigation interface, so callers depend only on that
     * interface and not on DefaultNavigation.
     */
    fun provideNavigation(entitlementsProvider: EntitlementsProvider,
                          userProvider: UserProvider,
                          analytics: Analytics,
                          userTracking: UserTracking,
                          deviceFactory: DeviceFactory,
                          imageDirectory: ImageDirectory,
                          rakutenNavigationDelegate: IRakutenNavigationDelegate,
                          activitiesManager: ActivitiesManager,
                          priceProvider: PriceProvider,
                          navigator: Navigator,
                          flavoredAnonymousFte: FlavoredAnonymousFte,
                          subscriptionFeatureStatusHandler: SubscriptionFeatureStatusHandler,
                          subscriptionAnalyticsEventFactory: SubscriptionAnalyticsEventFactory,
                          gA4Analytics: GA4Analytics): Navigation {

        // The arguments are positional, so their order must follow DefaultNavigation's constructor
        // parameters.
        return DefaultNavigation(entitlementsProvider,
                userProvider,
                analytics,
                userTracking,
                deviceFactory,
                imageDirectory,
                rakutenNavigationDelegate,
                activitiesManager,
                priceProvider,
                navigator,
                flavoredAnonymousFte,
                subscriptionFeatureStatusHandler,
                subscriptionAnalyticsEventFactory,
                gA4Analytics)
    }
}
