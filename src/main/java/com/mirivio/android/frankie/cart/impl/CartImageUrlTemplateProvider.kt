/*
 * Gives the cart the configured image URL template, or an empty string when the configuration has
 * none.
 */
package com.mirivio.android.frankie.cart.impl

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider

class CartImageUrlTemplateProvider(
    private val urlConfigurationProvider: UrlConfigurationProvider
) : com.mirivio.cart.usage.CartImageUrlTemplateProvider {
    override fun getImageUrlTemplate(): String = urlConfigurationProvider.urls.image_url_template ?: ""
}
