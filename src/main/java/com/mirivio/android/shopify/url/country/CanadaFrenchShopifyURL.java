/*
 * Supplies country code "ca" and language code "fr" by overriding both ShopifyURL getters.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class CanadaFrenchShopifyURL extends ShopifyURL {
	@Override
	public String getCountryCode() {
		return "ca";
	}

	@Override
	public String getLanguageCode() {
		return "fr";
	}
}
