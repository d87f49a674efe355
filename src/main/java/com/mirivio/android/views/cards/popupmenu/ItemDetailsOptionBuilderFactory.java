/*
 * Keeps navigation and page-view tracker providers and, on each create, fetches one of each and
 * builds an item details option for the given screen name, which is passed unchecked. Null
 * providers fail at construction, null fetched values at create.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.tracker.PageViewTracker;

import javax.inject.Provider;

/**
 * Builds a ItemDetailsOptionBuilder for the screen passed to create, with its other dependencies taken from the providers on each call.
 */
public final class ItemDetailsOptionBuilderFactory {
  private final Provider<Navigation> navigationProvider;
  private final Provider<PageViewTracker> pageViewTrackerProvider;

  public ItemDetailsOptionBuilderFactory(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider) {
    this.navigationProvider = checkNotNull(navigationProvider, 1);
    this.pageViewTrackerProvider = checkNotNull(pageViewTrackerProvider, 2);
  }

  /**
   * Screen counts as argument 1 in the index, so navigation is reported as 2 and the tracker as 3,
   * not 1 and 2 as in the constructor.
   */
  public ItemDetailsOptionBuilder create(String screen) {
    return new ItemDetailsOptionBuilder(
        screen,
        checkNotNull(navigationProvider.get(), 2),
        checkNotNull(pageViewTrackerProvider.get(), 3));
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
