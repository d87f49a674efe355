/*
 * Supplies country code "gl" and language code "pt" by overriding both ShopifyURL getters.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class BrazilShopifyURL extends ShopifyURL {
	@Override
	public String getCountryCode() {
		return "gl";
	}

	@Override
	public String getLanguageCode() {
		return "pt";
	}
}
