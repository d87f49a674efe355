/*
 * Keeps navigation, analytics and GA4 analytics providers and, on each create, fetches one of each
 * and builds an add-to-collection option for the given screen name. Null providers fail at
 * construction and null fetched values at create; the screen itself is passed unchecked.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;

import javax.inject.Provider;

/**
 * Builds a AddToCollectionOptionBuilder for the screen passed to create, with its other dependencies taken from the providers on each call.
 */
public final class AddToCollectionOptionBuilderFactory {
  private final Provider<Navigation> navigationProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public AddToCollectionOptionBuilderFactory(Provider<Navigation> navigationProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.navigationProvider = checkNotNull(navigationProvider, 1);
    this.analyticsProvider = checkNotNull(analyticsProvider, 2);
    this.gA4AnalyticsProvider = checkNotNull(gA4AnalyticsProvider, 3);
  }

  /**
   * Indices here count screen as argument 1, so navigation reads 2, analytics 3 and GA4 4, one
   * higher than the constructor's 1 to 3 for the same dependencies.
   */
  public AddToCollectionOptionBuilder create(String screen) {
    return new AddToCollectionOptionBuilder(
        screen,
        checkNotNull(navigationProvider.get(), 2),
        checkNotNull(analyticsProvider.get(), 3),
        checkNotNull(gA4AnalyticsProvider.get(), 4));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
