/*
 * Builds CoverViewAnalytics for Dagger from three providers: an analytics service, a library event
 * factory and a GA4 analytics object. get() reads each provider in the order they are declared and
 * passes the values to newInstance, which calls the constructor. create wraps ready providers in a
 * new factory. newInstance lets a caller that already holds the three values build the object
 * without any providers.
 */
package com.mirivio.android.views.coverview;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverViewAnalytics_Factory implements Factory<CoverViewAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public CoverViewAnalytics_Factory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public CoverViewAnalytics get() {
    // Every call resolves all three providers again and builds a new CoverViewAnalytics. Whether
    // the dependencies are shared between calls depends on how each provider is scoped, not on
    // this class.
    return newInstance(analyticsServiceProvider.get(), libraryAnalyticsEventFactoryProvider.get(), gA4AnalyticsProvider.get());
  }

  public static CoverViewAnalytics_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new CoverViewAnalytics_Factory(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
  }

  public static CoverViewAnalytics newInstance(AnalyticsService analyticsService,
      LibraryAnalyticsEventFactory libraryAnalyticsEventFactory, GA4Analytics gA4Analytics) {
    return new CoverViewAnalytics(analyticsService, libraryAnalyticsEventFactory, gA4Analytics);
  }
}
