/*
 * Offers only a static helper that asks the module for a ShopifyURLMapper built from the user
 * provider and locale; checkNotNullFromProvides throws a NullPointerException if the module
 * returns null.
 */
package com.mirivio.android.shopify.url;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public abstract class ShopifyURLModule_ProvidesShopifyURLMapperFactory implements Factory<ShopifyURLMapper> {
  public static ShopifyURLMapper providesShopifyURLMapper(ShopifyURLModule instance,
      UserProvider userProvider, Locale locale) {
    return Preconditions.checkNotNullFromProvides(instance.providesShopifyURLMapper(userProvider, locale));
  }
}
