/*
 * Holds one shopping-cart item as decoded from a remote response: product identity, display text,
 * prices, an optional deal, and availability and ownership flags.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.Serializable

/**
 * Only authors and narrators have defaults and may be absent from input; every other property,
 * including the nullable deal, must be present when decoding.
 */
@Serializable
data class CartItemResponse(
    val productId: String,
    val imageId: String,
    val title: String,
    val type: String,
    val authors: List<String>? = null,
    val subTitle: String,
    val narrators: List<String>? = null,
    val currency: String,
    val price: Double,
    val koboLovePrice: Double,
    val koboLoveEnabled: Boolean,
    val dealDiscount: Double,
    val deal: CartItemDealResponse?,
    val isPreOrder: Boolean,
    val isProductAvailableInCurrentStorefront: Boolean,
    val isProductOwnedByUser: Boolean,
)
