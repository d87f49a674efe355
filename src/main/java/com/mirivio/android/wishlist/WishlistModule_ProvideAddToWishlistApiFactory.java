/*
 * Supplies an AddToWishlistApi to Dagger by passing a WishlistOneStoreService and a
 * WishlistRequestBody to the module's provideAddToWishlistApi. Both values come from providers.
 * The instance get and the static provideAddToWishlistApi share one path: get resolves both
 * providers, and the static method calls the module and rejects a null result.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.wishlist.api.AddToWishlistApi;
import com.mirivio.android.wishlist.api.WishlistOneStoreService;
import com.mirivio.android.wishlist.api.WishlistRequestBody;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideAddToWishlistApiFactory implements Factory<AddToWishlistApi> {
  private final WishlistModule module;

  private final Provider<WishlistOneStoreService> oneStoreServiceProvider;

  private final Provider<WishlistRequestBody> addToWishlistRequestBodyProvider;

  public WishlistModule_ProvideAddToWishlistApiFactory(
      WishlistModule module,
      Provider<WishlistOneStoreService> oneStoreServiceProvider,
      Provider<WishlistRequestBody> addToWishlistRequestBodyProvider) {
    this.module = module;
    this.oneStoreServiceProvider = oneStoreServiceProvider;
    this.addToWishlistRequestBodyProvider = addToWishlistRequestBodyProvider;
  }

  @Override
  public AddToWishlistApi get() {
    // Nothing is stored here. Each call to get asks both providers again and calls the module
    // again, so any reuse depends on the providers and the module.
    return provideAddToWishlistApi(
        module,
        oneStoreServiceProvider.get(),
        addToWishlistRequestBodyProvider.get());
  }

  public static WishlistModule_ProvideAddToWishlistApiFactory create(
      WishlistModule module,
      Provider<WishlistOneStoreService> oneStoreServiceProvider,
      Provider<WishlistRequestBody> addToWishlistRequestBodyProvider) {
    return new WishlistModule_ProvideAddToWishlistApiFactory(
        module, oneStoreServiceProvider, addToWishlistRequestBodyProvider);
  }

  public static AddToWishlistApi provideAddToWishlistApi(
      WishlistModule instance,
      WishlistOneStoreService oneStoreService,
      WishlistRequestBody addToWishlistRequestBody) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so this
    // path never hands a caller a null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAddToWishlistApi(oneStoreService, addToWishlistRequestBody));
  }
}
