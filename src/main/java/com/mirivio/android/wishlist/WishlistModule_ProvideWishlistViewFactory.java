/*
 * Supplies a WishlistView straight from the module's provideWishlistView, which needs no other
 * dependency.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.wishlist.ui.WishlistView;

import dagger.internal.Factory;

public final class WishlistModule_ProvideWishlistViewFactory implements Factory<WishlistView> {
  private final WishlistModule module;

  public WishlistModule_ProvideWishlistViewFactory(WishlistModule module) {
    this.module = module;
  }

  @Override
  public WishlistView get() {
    return provideWishlistView(module);
  }

  public static WishlistModule_ProvideWishlistViewFactory create(WishlistModule module) {
    return new WishlistModule_ProvideWishlistViewFactory(module);
  }

  public static WishlistView provideWishlistView(WishlistModule instance) {
    // Unlike every other factory here, this result skips checkNotNullFromProvides, so a null view
    // from the module is returned as is.
    return instance.provideWishlistView();
  }
}
