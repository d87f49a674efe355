/*
 * Offers only a static helper that asks the module for a ShopifyURL built from the given mapper
 * and rejects a null return through checkNotNullFromProvides; the class is abstract and defines no
 * get().
 */
package com.mirivio.android.shopify.url;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ShopifyURLModule_ProvidesShopifyURLFactory implements Factory<ShopifyURL> {
  public static ShopifyURL providesShopifyURL(ShopifyURLModule instance, ShopifyURLMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.providesShopifyURL(mapper));
  }
}
