/*
 * Builds PageViewAnalyticsReporter instances for Dagger from providers of Analytics,
 * PageViewTracker and GA4Analytics. The providers stay unresolved until get(), which asks each one
 * for a value in that order. It then passes the three values by position through newInstance to
 * the reporter's package-private constructor. Because newInstance constructs a new reporter on
 * every call, each get() yields a separate reporter with its own start().
 */
package com.mirivio.android.screens.tracker;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageViewAnalyticsReporter_Factory implements Factory<PageViewAnalyticsReporter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<PageViewTracker> trackerProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public PageViewAnalyticsReporter_Factory(Provider<Analytics> analyticsProvider,
      Provider<PageViewTracker> trackerProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public PageViewAnalyticsReporter get() {
    // The reporter only sees views pushed into the very PageViewTracker instance that
    // trackerProvider returns here.
    return newInstance(analyticsProvider.get(), trackerProvider.get(), ga4AnalyticsProvider.get());
  }

  public static PageViewAnalyticsReporter_Factory create(Provider<Analytics> analyticsProvider,
      Provider<PageViewTracker> trackerProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new PageViewAnalyticsReporter_Factory(analyticsProvider, trackerProvider, ga4AnalyticsProvider);
  }

  public static PageViewAnalyticsReporter newInstance(Analytics analytics, PageViewTracker tracker,
      GA4Analytics ga4Analytics) {
    return new PageViewAnalyticsReporter(analytics, tracker, ga4Analytics);
  }
}
