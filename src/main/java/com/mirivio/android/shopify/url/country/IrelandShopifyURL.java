/*
 * Supplies country code "eu" to ShopifyURL; the language code is inherited unchanged.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class IrelandShopifyURL extends ShopifyURL {
	@Override
	public String getCountryCode() {
		return "eu";
	}
}
