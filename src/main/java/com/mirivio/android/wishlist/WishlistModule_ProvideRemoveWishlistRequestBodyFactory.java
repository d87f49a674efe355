/*
 * Builds a WishlistRequestBody through the module's provideRemoveWishlistRequestBody, feeding it a
 * cross-revision id string from a provider.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.wishlist.api.WishlistRequestBody;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideRemoveWishlistRequestBodyFactory
    implements Factory<WishlistRequestBody> {
  private final WishlistModule module;

  private final Provider<String> crossRevisionIdProvider;

  public WishlistModule_ProvideRemoveWishlistRequestBodyFactory(
      WishlistModule module, Provider<String> crossRevisionIdProvider) {
    this.module = module;
    this.crossRevisionIdProvider = crossRevisionIdProvider;
  }

  @Override
  public WishlistRequestBody get() {
    // The id is fetched fresh on each call and passed straight to the static method; the factory
    // keeps no body between calls.
    return provideRemoveWishlistRequestBody(module, crossRevisionIdProvider.get());
  }

  /**
   * Equivalent to the constructor; no provider is resolved here.
   */
  public static WishlistModule_ProvideRemoveWishlistRequestBodyFactory create(
      WishlistModule module, Provider<String> crossRevisionIdProvider) {
    return new WishlistModule_ProvideRemoveWishlistRequestBodyFactory(
        module, crossRevisionIdProvider);
  }

  public static WishlistRequestBody provideRemoveWishlistRequestBody(
      WishlistModule instance, String crossRevisionId) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRemoveWishlistRequestBody(crossRevisionId));
  }
}
