/*
 * Fills WebStoreSlideOut's wishlist field from a provider kept since construction. injectMembers
 * asks the provider again on each call, so each instance gets whatever the provider returns at
 * that moment.
 */
package com.mirivio.android.web;

import com.mirivio.android.wishlist.WishlistFeature;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WebStoreSlideOut_MembersInjector implements MembersInjector<WebStoreSlideOut> {
  private final Provider<WishlistFeature> mWishlistFeatureProvider;

  public WebStoreSlideOut_MembersInjector(Provider<WishlistFeature> mWishlistFeatureProvider) {
    this.mWishlistFeatureProvider = mWishlistFeatureProvider;
  }

  @Override
  public void injectMembers(WebStoreSlideOut instance) {
    injectMWishlistFeature(instance, mWishlistFeatureProvider.get());
  }

  /**
   * The static form lets a caller set the field with an instance it already holds, skipping the
   * provider. It does no null check.
   */
  public static void injectMWishlistFeature(WebStoreSlideOut instance,
      WishlistFeature mWishlistFeature) {
    instance.mWishlistFeature = mWishlistFeature;
  }
}
