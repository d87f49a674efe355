/*
 * Supplies SubscribeForAudiobookCreditsEventFactory instances to dependency injection by holding
 * one Provider for each dependency. The Provider objects, not their values, go into the factory's
 * constructor, so each dependency is fetched only when that factory requests it. The instance
 * method get and the static newInstance build the factory the same way, and create is the static
 * way to build this holder.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeForAudiobookCreditsEventFactory_Factory
    implements Factory<SubscribeForAudiobookCreditsEventFactory> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public SubscribeForAudiobookCreditsEventFactory_Factory(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.serviceProvider = serviceProvider;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public SubscribeForAudiobookCreditsEventFactory get() {
    // No caching: each call returns a new SubscribeForAudiobookCreditsEventFactory, and all of
    // them share these Providers.
    return newInstance(serviceProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }

  public static SubscribeForAudiobookCreditsEventFactory_Factory create(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Only keeps the three Provider references; nothing is resolved yet.
    return new SubscribeForAudiobookCreditsEventFactory_Factory(serviceProvider,
        audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }

  public static SubscribeForAudiobookCreditsEventFactory newInstance(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new SubscribeForAudiobookCreditsEventFactory(serviceProvider,
        audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }
}
