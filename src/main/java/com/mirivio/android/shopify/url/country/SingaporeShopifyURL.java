/*
 * Supplies country code "sg" to ShopifyURL; the language code is inherited unchanged.
 */
package com.mirivio.android.shopify.url.country;

import com.mirivio.android.shopify.url.ShopifyURL;

public final class SingaporeShopifyURL extends ShopifyURL {
	@Override
	public String getCountryCode() {
		return "sg";
	}
}
