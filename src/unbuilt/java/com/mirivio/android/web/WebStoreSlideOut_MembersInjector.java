package com.mirivio.android.web;

import com.mirivio.android.wishlist.WishlistFeature;

import dagger.MembersInjector;

public final class WebStoreSlideOut_MembersInjector implements MembersInjector<WebStoreSlideOut> {
  /**
   * Assigns the field directly with no null check, so the field cannot be private.
   */
  public static void injectMWishlistFeature(WebStoreSlideOut instance,
      WishlistFeature mWishlistFeature) {
    instance.mWishlistFeature = mWishlistFeature;
  }
}
