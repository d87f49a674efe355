/*
 * Supplies country code "eu" and language code "cs" by overriding both ShopifyURL getters.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class CzechRepublicShopifyURL extends ShopifyURL {
	@Override
	public String getCountryCode() {
		return "eu";
	}

	@Override
	public String getLanguageCode() {
		return "cs";
	}
}
