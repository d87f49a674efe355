/*
 * Builds EndOfPreviewPresenter instances from two providers, one for the wishlist feature and one
 * for the item details content loader. Each get call asks both providers for a value and builds a
 * new presenter; the factory keeps no presenter of its own.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.wishlist.WishlistFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndOfPreviewPresenter_Factory implements Factory<EndOfPreviewPresenter> {
  private final Provider<WishlistFeature> wishlistFeatureProvider;

  private final Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

  public EndOfPreviewPresenter_Factory(Provider<WishlistFeature> wishlistFeatureProvider,
      Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider) {
    this.wishlistFeatureProvider = wishlistFeatureProvider;
    this.itemDetailsContentLoaderProvider = itemDetailsContentLoaderProvider;
  }

  @Override
  public EndOfPreviewPresenter get() {
    // Reads the providers on every call rather than once in the constructor, so any caching or
    // scoping is left to the providers.
    return newInstance((WishlistFeature)wishlistFeatureProvider.get(), (ItemDetailsContentLoader)itemDetailsContentLoaderProvider.get());
  }

  public static EndOfPreviewPresenter_Factory create(
      Provider<WishlistFeature> wishlistFeatureProvider,
      Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider) {
    return new EndOfPreviewPresenter_Factory(wishlistFeatureProvider, itemDetailsContentLoaderProvider);
  }

  /**
   * Builds a presenter from ready values without any providers, for callers that already hold both
   * dependencies.
   */
  public static EndOfPreviewPresenter newInstance(WishlistFeature wishlistFeature,
      ItemDetailsContentLoader itemDetailsContentLoader) {
    return new EndOfPreviewPresenter(wishlistFeature, itemDetailsContentLoader);
  }
}
