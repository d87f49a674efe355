/*
 * Wires the device default locale and a user provider into a mapper, and resolves the store
 * addresses from it each time providesShopifyURL is called.
 */
package com.mirivio.android.shopify.url

import com.mirivio.android.providers.UserProvider

import java.util.Locale

class ShopifyURLModule {

  fun providesShopifyURL(shopifyURLMapper: ShopifyURLMapper): ShopifyURL {
    return shopifyURLMapper.getShopifyURL()
  }

  fun providesShopifyURLMapper(userProvider: UserProvider, locale: Locale): ShopifyURLMapper {
    return ShopifyURLMapper(userProvider, locale)
  }

  fun providesLocale(): Locale {
    return Locale.getDefault()
  }
}
