/*
 * Holds one provider for each dependency of MarkUnreadOptionBuilder. On every create call it asks
 * each provider for a value and passes those values, after the caller's screen, to the builder's
 * constructor. A null provider fails when this factory is constructed, and a null provided value
 * fails inside create. Both failures are NullPointerExceptions that name the argument's index.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.screens.tracker.PageViewTracker;

import javax.inject.Provider;

/**
 * Builds a MarkUnreadOptionBuilder for the screen passed to create, with its other dependencies taken from the providers on each call.
 */
public final class MarkUnreadOptionBuilderFactory {
  private final Provider<PageViewTracker> pageViewTrackerProvider;
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public MarkUnreadOptionBuilderFactory(Provider<PageViewTracker> pageViewTrackerProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    // Indices here count this constructor's parameters from 1, in declaration order.
    this.pageViewTrackerProvider = checkNotNull(pageViewTrackerProvider, 1);
    this.bookHelperProvider = checkNotNull(bookHelperProvider, 2);
    this.analyticsProvider = checkNotNull(analyticsProvider, 3);
    this.gA4AnalyticsProvider = checkNotNull(gA4AnalyticsProvider, 4);
  }

  public MarkUnreadOptionBuilder create(String screen) {
    return new MarkUnreadOptionBuilder(
        screen,
        checkNotNull(pageViewTrackerProvider.get(), 2),
        checkNotNull(bookHelperProvider.get(), 3),
        checkNotNull(analyticsProvider.get(), 4),
        checkNotNull(gA4AnalyticsProvider.get(), 5));
  }

  /**
   * Returns the reference unchanged so the check can sit inline in assignments and constructor
   * arguments.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
