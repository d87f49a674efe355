/*
 * Builds ItemDetailsPresenter instances for Dagger. The constructor and the static create both
 * keep the six providers. Each get call asks every provider for a value and passes the values, in
 * constructor order, to newInstance. newInstance calls the presenter constructor directly, so it
 * can also be used on its own when all six dependencies are already at hand.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature;
import com.mirivio.android.itemdetails.noshopfte.NoShopFteFeature;
import com.mirivio.android.wishlist.WishlistFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsPresenter_Factory implements Factory<ItemDetailsPresenter> {
  private final Provider<ItemDetailsView> itemDetailsViewProvider;

  private final Provider<CrossSellFeature> crossSellFeatureProvider;

  private final Provider<WishlistFeature> wishlistFeatureProvider;

  private final Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private final Provider<NoShopFteFeature> noShopFteFeatureProvider;

  private final Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

  public ItemDetailsPresenter_Factory(
      Provider<ItemDetailsView> itemDetailsViewProvider,
      Provider<CrossSellFeature> crossSellFeatureProvider,
      Provider<WishlistFeature> wishlistFeatureProvider,
      Provider<AudiobooksFeature> audiobooksFeatureProvider,
      Provider<NoShopFteFeature> noShopFteFeatureProvider,
      Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider) {
    this.itemDetailsViewProvider = itemDetailsViewProvider;
    this.crossSellFeatureProvider = crossSellFeatureProvider;
    this.wishlistFeatureProvider = wishlistFeatureProvider;
    this.audiobooksFeatureProvider = audiobooksFeatureProvider;
    this.noShopFteFeatureProvider = noShopFteFeatureProvider;
    this.itemDetailsContentLoaderProvider = itemDetailsContentLoaderProvider;
  }

  @Override
  public ItemDetailsPresenter get() {
    // The providers are queried on every call, so whether two presenters share a dependency is
    // decided by each provider's scope, not by this factory.
    return newInstance(itemDetailsViewProvider.get(), crossSellFeatureProvider.get(), wishlistFeatureProvider.get(), audiobooksFeatureProvider.get(), noShopFteFeatureProvider.get(), itemDetailsContentLoaderProvider.get());
  }

  /**
   * Same as calling the constructor, with the same parameter order.
   */
  public static ItemDetailsPresenter_Factory create(
      Provider<ItemDetailsView> itemDetailsViewProvider,
      Provider<CrossSellFeature> crossSellFeatureProvider,
      Provider<WishlistFeature> wishlistFeatureProvider,
      Provider<AudiobooksFeature> audiobooksFeatureProvider,
      Provider<NoShopFteFeature> noShopFteFeatureProvider,
      Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider) {
    return new ItemDetailsPresenter_Factory(itemDetailsViewProvider, crossSellFeatureProvider, wishlistFeatureProvider, audiobooksFeatureProvider, noShopFteFeatureProvider, itemDetailsContentLoaderProvider);
  }

  /**
   * Static so that callers holding ready-made dependencies can skip the providers entirely.
   */
  public static ItemDetailsPresenter newInstance(ItemDetailsView itemDetailsView,
      CrossSellFeature crossSellFeature, WishlistFeature wishlistFeature,
      AudiobooksFeature audiobooksFeature, NoShopFteFeature noShopFteFeature,
      ItemDetailsContentLoader itemDetailsContentLoader) {
    return new ItemDetailsPresenter(itemDetailsView, crossSellFeature, wishlistFeature, audiobooksFeature, noShopFteFeature, itemDetailsContentLoader);
  }
}
