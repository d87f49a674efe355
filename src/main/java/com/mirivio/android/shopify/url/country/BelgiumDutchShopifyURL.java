/*
 * Supplies country code "be" and language code "nl" by overriding both ShopifyURL getters.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class BelgiumDutchShopifyURL extends ShopifyURL {
	@Override
	public String getCountryCode() {
		return "be";
	}

	@Override
	public String getLanguageCode() {
		return "nl";
	}
}
