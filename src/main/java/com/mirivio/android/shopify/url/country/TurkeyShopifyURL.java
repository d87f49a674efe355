/*
 * Supplies country code "gl" and language code "tr" by overriding both of the ShopifyURL getters.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class TurkeyShopifyURL extends ShopifyURL {
    @Override
    public String getCountryCode() {
        return "gl";
    }
    @Override
    public String getLanguageCode() {
        return "tr";
    }
}
