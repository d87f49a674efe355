/*
 * Supplies MarkUnreadOptionBuilderFactory instances to the dependency graph. The constructor only
 * stores the four providers. get() passes the providers themselves, not their values, on to the
 * new factory, so the page view tracker, book helper and both analytics objects are resolved later
 * by that factory rather than here. create wraps a set of providers in this class, and newInstance
 * is the one place the target is constructed.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkUnreadOptionBuilderFactory_Factory implements Factory<MarkUnreadOptionBuilderFactory> {
  private final Provider<PageViewTracker> pageViewTrackerProvider;
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public MarkUnreadOptionBuilderFactory_Factory(Provider<PageViewTracker> pageViewTrackerProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.pageViewTrackerProvider = pageViewTrackerProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.analyticsProvider = analyticsProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public MarkUnreadOptionBuilderFactory get() {
    // Each call builds a fresh MarkUnreadOptionBuilderFactory over the same providers; nothing is
    // cached between calls.
    return newInstance(pageViewTrackerProvider, bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
  }

  public static MarkUnreadOptionBuilderFactory_Factory create(Provider<PageViewTracker> pageViewTrackerProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new MarkUnreadOptionBuilderFactory_Factory(pageViewTrackerProvider, bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
  }

  /**
   * Static, so callers that already hold the providers can build the target without an instance of
   * this class.
   */
  public static MarkUnreadOptionBuilderFactory newInstance(Provider<PageViewTracker> pageViewTrackerProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new MarkUnreadOptionBuilderFactory(pageViewTrackerProvider, bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
  }
}
