/*
 * Builds AnalyticsRat objects for Dagger. The instance keeps the two providers it was created
 * with. Each get() call pulls a RatEventsFactory and a UserProvider from them and passes both to
 * the constructor through newInstance.
 */
package com.mirivio.android.analytics.rat;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsRat_Factory implements Factory<AnalyticsRat> {
  private final Provider<RatEventsFactory> ratEventsFactoryProvider;

  private final Provider<UserProvider> userProvider;

  public AnalyticsRat_Factory(Provider<RatEventsFactory> ratEventsFactoryProvider,
      Provider<UserProvider> userProvider) {
    this.ratEventsFactoryProvider = ratEventsFactoryProvider;
    this.userProvider = userProvider;
  }

  @Override
  public AnalyticsRat get() {
    // Nothing is cached here, so every call constructs a new AnalyticsRat, whatever the two
    // providers return.
    return newInstance(ratEventsFactoryProvider.get(), userProvider.get());
  }

  public static AnalyticsRat_Factory create(
      Provider<RatEventsFactory> ratEventsFactoryProvider, Provider<UserProvider> userProvider) {
    return new AnalyticsRat_Factory(ratEventsFactoryProvider, userProvider);
  }

  public static AnalyticsRat newInstance(RatEventsFactory ratEventsFactory,
      UserProvider userProvider) {
    return new AnalyticsRat(ratEventsFactory, userProvider);
  }
}
