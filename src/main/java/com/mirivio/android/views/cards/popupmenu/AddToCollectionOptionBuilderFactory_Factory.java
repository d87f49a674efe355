/*
 * Supplies add-to-collection option factories to the dependency graph, storing three providers
 * unchecked and handing the providers themselves to each new factory, so values are fetched only
 * when that factory's create runs. The static create builds this supplier; newInstance builds a
 * factory directly from given providers.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddToCollectionOptionBuilderFactory_Factory implements Factory<AddToCollectionOptionBuilderFactory> {
  private final Provider<Navigation> navigationProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  /**
   * Null providers pass here and are rejected only when get reaches the factory constructor, which
   * reports them as indices 1 to 3.
   */
  public AddToCollectionOptionBuilderFactory_Factory(Provider<Navigation> navigationProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.navigationProvider = navigationProvider;
    this.analyticsProvider = analyticsProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public AddToCollectionOptionBuilderFactory get() {
    // Every get returns a new factory, all sharing these three providers.
    return newInstance(navigationProvider, analyticsProvider, gA4AnalyticsProvider);
  }

  public static AddToCollectionOptionBuilderFactory_Factory create(Provider<Navigation> navigationProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new AddToCollectionOptionBuilderFactory_Factory(navigationProvider, analyticsProvider, gA4AnalyticsProvider);
  }

  public static AddToCollectionOptionBuilderFactory newInstance(Provider<Navigation> navigationProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new AddToCollectionOptionBuilderFactory(navigationProvider, analyticsProvider, gA4AnalyticsProvider);
  }
}
