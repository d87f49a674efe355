/*
 * Builds CarouselAnalytics for Dagger from three providers: an AnalyticsService, a
 * LibraryAnalyticsEventFactory and GA4Analytics. create only stores the providers; get resolves
 * all three at call time and hands them to newInstance, which calls the constructor. Because
 * resolution happens inside get, each call builds a new CarouselAnalytics from whatever the
 * providers return then.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarouselAnalytics_Factory implements Factory<CarouselAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public CarouselAnalytics_Factory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public CarouselAnalytics get() {
    // Providers are queried in constructor parameter order, each once per get.
    return newInstance(analyticsServiceProvider.get(), libraryAnalyticsEventFactoryProvider.get(), gA4AnalyticsProvider.get());
  }

  public static CarouselAnalytics_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new CarouselAnalytics_Factory(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the object without going through
   * providers.
   */
  public static CarouselAnalytics newInstance(AnalyticsService analyticsService,
      LibraryAnalyticsEventFactory libraryAnalyticsEventFactory, GA4Analytics ga4Analytics) {
    return new CarouselAnalytics(analyticsService, libraryAnalyticsEventFactory, ga4Analytics);
  }
}
