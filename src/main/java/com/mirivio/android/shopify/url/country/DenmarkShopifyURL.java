/*
 * Supplies the country code for Danish Shopify URLs, which is the shared "eu" code.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class DenmarkShopifyURL extends ShopifyURL {

    static final String COUNTRY_CODE = "eu";

    @Override
    public String getCountryCode(){
        return COUNTRY_CODE;
    }
}
