/*
 * Builds HomeEmptyStateController objects from three per-call arguments and services taken from
 * eight providers. The providers are stored once, and each create call fetches fresh values from
 * them. Every argument and every provided value is checked for null. A null fails at once with a
 * NullPointerException naming its argument index.
 */
package com.mirivio.android.library;

import android.app.Activity;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class HomeEmptyStateControllerFactory {
  /**
   * Held as providers rather than values, so each create reads them anew.
   */
  private final Provider<Navigation> navigationProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  private final Provider<UserProvider> userProviderProvider;

  private final Provider<SaxLiveContentProvider> contentProviderProvider;

  private final Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private final Provider<CoroutineContext> mainDispatcherProvider;

  private final Provider<CoroutineContext> ioDispatcherProvider;

  public HomeEmptyStateControllerFactory(Provider<Navigation> navigationProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<UserProvider> userProviderProvider,
      Provider<SaxLiveContentProvider> contentProviderProvider,
      Provider<AudiobooksFeature> audiobooksFeatureProvider,
      Provider<CoroutineContext> mainDispatcherProvider,
      Provider<CoroutineContext> ioDispatcherProvider) {
    // Indices 1 to 8 follow this constructor's parameter order.
    this.navigationProvider = checkNotNull(navigationProvider, 1);
    this.analyticsProvider = checkNotNull(analyticsProvider, 2);
    this.storeAnalyticsEventFactoryProvider = checkNotNull(storeAnalyticsEventFactoryProvider, 3);
    this.userProviderProvider = checkNotNull(userProviderProvider, 4);
    this.contentProviderProvider = checkNotNull(contentProviderProvider, 5);
    this.audiobooksFeatureProvider = checkNotNull(audiobooksFeatureProvider, 6);
    this.mainDispatcherProvider = checkNotNull(mainDispatcherProvider, 7);
    this.ioDispatcherProvider = checkNotNull(ioDispatcherProvider, 8);
  }

  public HomeEmptyStateController create(Activity parentActivity,
      CurrentReadsEmptyStateView currentReadsEmptyView,
      BottomNavEmptyStateListener homeFragment) {
    // Indices follow the controller's constructor order: the three caller arguments are 1 to 3 and
    // the provided services 4 to 11. So a null homeFragment reports 3 and a null analytics service
    // reports 5.
    return new HomeEmptyStateController(checkNotNull(parentActivity, 1), checkNotNull(currentReadsEmptyView, 2), checkNotNull(homeFragment, 3), checkNotNull(navigationProvider.get(), 4), checkNotNull(analyticsProvider.get(), 5), checkNotNull(storeAnalyticsEventFactoryProvider.get(), 6), checkNotNull(userProviderProvider.get(), 7), checkNotNull(contentProviderProvider.get(), 8), checkNotNull(audiobooksFeatureProvider.get(), 9), checkNotNull(mainDispatcherProvider.get(), 10), checkNotNull(ioDispatcherProvider.get(), 11));
  }

  /**
   * Returns its input unchanged so checks can wrap arguments inline.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
