/*
 * Supplies mark-as-finished option factories to the dependency graph. It stores three providers
 * unchecked and, on each get, passes the providers themselves to a new factory, so book helper and
 * analytics are fetched only when that factory's create runs. The static create builds this
 * supplier; newInstance builds a factory from given providers.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.books.BookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkAsFinishedOptionBuilderFactory_Factory implements Factory<MarkAsFinishedOptionBuilderFactory> {
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  /**
   * Null providers are only rejected later, by the factory constructor that get reaches.
   */
  public MarkAsFinishedOptionBuilderFactory_Factory(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.bookHelperProvider = bookHelperProvider;
    this.analyticsProvider = analyticsProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public MarkAsFinishedOptionBuilderFactory get() {
    // Each get yields a new factory, all sharing these providers.
    return newInstance(bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
  }

  public static MarkAsFinishedOptionBuilderFactory_Factory create(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new MarkAsFinishedOptionBuilderFactory_Factory(bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
  }

  public static MarkAsFinishedOptionBuilderFactory newInstance(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new MarkAsFinishedOptionBuilderFactory(bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
  }
}
