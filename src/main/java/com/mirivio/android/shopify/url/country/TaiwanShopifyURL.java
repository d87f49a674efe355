/*
 * Supplies country code "gl" and language code "zh" by overriding both of the ShopifyURL getters.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class TaiwanShopifyURL extends ShopifyURL {
    @Override
    public String getCountryCode() {
        return "gl";
    }

    @Override
    public String getLanguageCode() {
        return "zh";
    }
}
