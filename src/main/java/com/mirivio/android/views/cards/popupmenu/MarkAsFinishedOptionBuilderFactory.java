/*
 * Keeps book helper, analytics and GA4 analytics providers and, on each create, fetches one of
 * each and builds a mark-as-finished option for the given screen name, passed unchecked. Null
 * providers fail at construction and null fetched values at create, each with its argument index.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.books.BookHelper;

import javax.inject.Provider;

/**
 * Builds a MarkAsFinishedOptionBuilder for the screen passed to create, with its other dependencies taken from the providers on each call.
 */
public final class MarkAsFinishedOptionBuilderFactory {
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public MarkAsFinishedOptionBuilderFactory(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.bookHelperProvider = checkNotNull(bookHelperProvider, 1);
    this.analyticsProvider = checkNotNull(analyticsProvider, 2);
    this.gA4AnalyticsProvider = checkNotNull(gA4AnalyticsProvider, 3);
  }

  /**
   * Screen is argument 1 for the index, so book helper reads 2, analytics 3 and GA4 4, one above
   * the constructor's numbering.
   */
  public MarkAsFinishedOptionBuilder create(String screen) {
    return new MarkAsFinishedOptionBuilder(
        screen,
        checkNotNull(bookHelperProvider.get(), 2),
        checkNotNull(analyticsProvider.get(), 3),
        checkNotNull(gA4AnalyticsProvider.get(), 4));
  }

  /**
   * Returns its input so the check can sit inline.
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
