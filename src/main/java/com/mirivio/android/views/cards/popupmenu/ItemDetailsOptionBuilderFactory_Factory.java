/*
 * Supplies item details option factories to the dependency graph, storing the navigation and
 * tracker providers unchecked. Each get hands the providers themselves to a new factory, so
 * nothing is fetched until that factory's create runs; the static create builds this supplier and
 * newInstance builds a factory directly.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsOptionBuilderFactory_Factory implements Factory<ItemDetailsOptionBuilderFactory> {
  private final Provider<Navigation> navigationProvider;
  private final Provider<PageViewTracker> pageViewTrackerProvider;

  /**
   * Null providers pass here; the factory constructor rejects them when get runs.
   */
  public ItemDetailsOptionBuilderFactory_Factory(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider) {
    this.navigationProvider = navigationProvider;
    this.pageViewTrackerProvider = pageViewTrackerProvider;
  }

  @Override
  public ItemDetailsOptionBuilderFactory get() {
    return newInstance(navigationProvider, pageViewTrackerProvider);
  }

  public static ItemDetailsOptionBuilderFactory_Factory create(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider) {
    return new ItemDetailsOptionBuilderFactory_Factory(navigationProvider, pageViewTrackerProvider);
  }

  public static ItemDetailsOptionBuilderFactory newInstance(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider) {
    return new ItemDetailsOptionBuilderFactory(navigationProvider, pageViewTrackerProvider);
  }
}
