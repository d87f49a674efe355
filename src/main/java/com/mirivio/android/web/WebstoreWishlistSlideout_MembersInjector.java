/*
 * Writes the wish-list feature into a WebstoreWishlistSlideout's field, which must be visible from
 * this package.
 */
package com.mirivio.android.web;

import com.mirivio.android.wishlist.WishlistFeature;

import dagger.MembersInjector;

public abstract class WebstoreWishlistSlideout_MembersInjector implements MembersInjector<WebstoreWishlistSlideout> {
  public static void injectMWishlistFeature(WebstoreWishlistSlideout instance,
      WishlistFeature mWishlistFeature) {
    instance.mWishlistFeature = mWishlistFeature;
  }
}
