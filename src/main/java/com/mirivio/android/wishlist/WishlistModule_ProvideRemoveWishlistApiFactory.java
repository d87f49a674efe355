/*
 * Supplies a RemoveFromWishlistApi by giving the module's provideRemoveWishlistApi a
 * WishlistOneStoreService and a WishlistRequestBody, each taken from a provider at call time. The
 * request body provider has the same type as the one the add-to-wishlist factory takes. Which body
 * arrives therefore depends only on the provider passed in through create.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.wishlist.api.RemoveFromWishlistApi;
import com.mirivio.android.wishlist.api.WishlistOneStoreService;
import com.mirivio.android.wishlist.api.WishlistRequestBody;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideRemoveWishlistApiFactory
    implements Factory<RemoveFromWishlistApi> {
  private final WishlistModule module;

  private final Provider<WishlistOneStoreService> oneStoreServiceProvider;

  private final Provider<WishlistRequestBody> removeWishlistRequestBodyProvider;

  public WishlistModule_ProvideRemoveWishlistApiFactory(
      WishlistModule module,
      Provider<WishlistOneStoreService> oneStoreServiceProvider,
      Provider<WishlistRequestBody> removeWishlistRequestBodyProvider) {
    this.module = module;
    this.oneStoreServiceProvider = oneStoreServiceProvider;
    this.removeWishlistRequestBodyProvider = removeWishlistRequestBodyProvider;
  }

  @Override
  public RemoveFromWishlistApi get() {
    // The service is resolved before the body, and neither is kept, so a second get resolves both
    // again.
    return provideRemoveWishlistApi(
        module,
        oneStoreServiceProvider.get(),
        removeWishlistRequestBodyProvider.get());
  }

  /**
   * Only stores the module and providers; nothing is resolved until get runs.
   */
  public static WishlistModule_ProvideRemoveWishlistApiFactory create(
      WishlistModule module,
      Provider<WishlistOneStoreService> oneStoreServiceProvider,
      Provider<WishlistRequestBody> removeWishlistRequestBodyProvider) {
    return new WishlistModule_ProvideRemoveWishlistApiFactory(
        module, oneStoreServiceProvider, removeWishlistRequestBodyProvider);
  }

  public static RemoveFromWishlistApi provideRemoveWishlistApi(
      WishlistModule instance,
      WishlistOneStoreService oneStoreService,
      WishlistRequestBody removeWishlistRequestBody) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRemoveWishlistApi(oneStoreService, removeWishlistRequestBody));
  }
}
