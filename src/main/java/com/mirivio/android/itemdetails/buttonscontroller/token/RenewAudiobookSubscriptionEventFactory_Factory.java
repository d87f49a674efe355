/*
 * Supplies RenewAudiobookSubscriptionEventFactory instances to dependency injection by holding one
 * Provider for each of its three dependencies. The Providers themselves, not the objects they
 * yield, are handed to the factory's constructor, so resolution happens later, inside that
 * factory. The instance method get delegates to the static newInstance, and create is the static
 * way to build this holder.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenewAudiobookSubscriptionEventFactory_Factory
    implements Factory<RenewAudiobookSubscriptionEventFactory> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public RenewAudiobookSubscriptionEventFactory_Factory(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.serviceProvider = serviceProvider;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public RenewAudiobookSubscriptionEventFactory get() {
    // Every call yields a fresh RenewAudiobookSubscriptionEventFactory; instances are not shared
    // or cached, though all of them share these Providers.
    return newInstance(serviceProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }

  public static RenewAudiobookSubscriptionEventFactory_Factory create(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Construction only keeps references; no Provider is asked for a value at this point.
    return new RenewAudiobookSubscriptionEventFactory_Factory(serviceProvider, audiobooksAnalyticsEventFactoryProvider,
        ga4AnalyticsProvider);
  }

  public static RenewAudiobookSubscriptionEventFactory newInstance(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new RenewAudiobookSubscriptionEventFactory(serviceProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }
}
