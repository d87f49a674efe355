/*
 * Supplies GetMoreCreditsEventFactory instances to dependency injection by holding one Provider
 * per dependency. It passes the Provider objects themselves to the factory's constructor, not the
 * values they yield, so each dependency is resolved whenever that factory asks for it. The
 * instance method get and the static newInstance take the same path, and create is the static way
 * to build this holder.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMoreCreditsEventFactory_Factory implements Factory<GetMoreCreditsEventFactory> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public GetMoreCreditsEventFactory_Factory(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.serviceProvider = serviceProvider;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public GetMoreCreditsEventFactory get() {
    // Each call builds a new GetMoreCreditsEventFactory with nothing cached, so two calls give two
    // distinct objects sharing the same three Providers.
    return newInstance(serviceProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }

  public static GetMoreCreditsEventFactory_Factory create(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Only stores the Providers; no dependency is requested from them until the built factory uses
    // them.
    return new GetMoreCreditsEventFactory_Factory(serviceProvider, audiobooksAnalyticsEventFactoryProvider,
        ga4AnalyticsProvider);
  }

  public static GetMoreCreditsEventFactory newInstance(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new GetMoreCreditsEventFactory(serviceProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }
}
