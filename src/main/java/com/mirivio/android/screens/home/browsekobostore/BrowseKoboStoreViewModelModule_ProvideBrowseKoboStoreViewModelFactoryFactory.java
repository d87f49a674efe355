/*
 * Forwards nine dependencies to
 * BrowseKoboStoreViewModelModule.provideBrowseKoboStoreViewModelFactory on the given module
 * instance and returns the resulting BrowseKoboStoreViewModelFactory. Arguments pass through in
 * arrival order: audiobooks feature, user provider, analytics, subscription provider, web store
 * helper, the store, audiobooks and subscription analytics event factories, then GA4 analytics.
 */
package com.mirivio.android.screens.home.browsekobostore;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BrowseKoboStoreViewModelModule_ProvideBrowseKoboStoreViewModelFactoryFactory implements Factory<BrowseKoboStoreViewModelFactory> {
  public static BrowseKoboStoreViewModelFactory provideBrowseKoboStoreViewModelFactory(
      BrowseKoboStoreViewModelModule $this, AudiobooksFeature audiobooksFeature,
      UserProvider userProvider, Analytics analytics, SubscriptionProvider subscriptionProvider,
      WebStoreHelper webStoreHelper, StoreAnalyticsEventFactory storeAnalyticsEventFactory,
      AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory,
      SubscriptionAnalyticsEventFactory subscriptionAnalyticsEventFactory,
      GA4Analytics gA4Analytics) {
    // The argument order here must track the module method's parameter list exactly; a null return
    // from the module throws through Preconditions.checkNotNullFromProvides instead of reaching
    // the graph.
    return Preconditions.checkNotNullFromProvides($this.provideBrowseKoboStoreViewModelFactory(audiobooksFeature, userProvider, analytics, subscriptionProvider, webStoreHelper, storeAnalyticsEventFactory, audiobooksAnalyticsEventFactory, subscriptionAnalyticsEventFactory, gA4Analytics));
  }
}
