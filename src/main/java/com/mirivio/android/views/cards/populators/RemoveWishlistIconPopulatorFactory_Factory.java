/*
 * Dagger factory that builds a RemoveWishlistIconPopulatorFactory on every get(). It passes the
 * two providers themselves rather than values taken from them, so the built factory decides when
 * to resolve each dependency.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveWishlistIconPopulatorFactory_Factory implements Factory<RemoveWishlistIconPopulatorFactory> {
  private final Provider oneStoreServiceProvider;

  private final Provider connectionUtilProvider;

  public RemoveWishlistIconPopulatorFactory_Factory(Provider oneStoreServiceProvider,
      Provider connectionUtilProvider) {
    this.oneStoreServiceProvider = oneStoreServiceProvider;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public RemoveWishlistIconPopulatorFactory get() {
    // Neither provider's get() is called here; each call returns a fresh object that shares the
    // same two providers.
    return newInstance(oneStoreServiceProvider, connectionUtilProvider);
  }

  public static RemoveWishlistIconPopulatorFactory_Factory create(
      Provider oneStoreServiceProvider,
      Provider connectionUtilProvider) {
    return new RemoveWishlistIconPopulatorFactory_Factory(oneStoreServiceProvider, connectionUtilProvider);
  }

  public static RemoveWishlistIconPopulatorFactory newInstance(
      Provider oneStoreServiceProvider,
      Provider connectionUtilProvider) {
    return new RemoveWishlistIconPopulatorFactory(oneStoreServiceProvider, connectionUtilProvider);
  }
}
