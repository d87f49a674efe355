/*
 * Immutable value for one cart entry: product identity, display data, prices, deal figures, and
 * availability and ownership flags.
 */
package com.mirivio.cart.model

/**
 * Every field except isVIPMembershipProduct, which defaults to false, must be passed.
 */
data class CartItem(
    val productId: String,
    val title: String,
    val authors: List<String>?,
    val type: String,
    val price: Double,
    val currency: String,
    val isInWishlist: Boolean,
    val imageUrl: String,
    val imageId: String,
    val koboLovePrice: Double,
    val koboLoveEnabled: Boolean,
    val dealDiscount: Double,
    val dealName: String?,
    val isPreOrder: Boolean,
    val isProductAvailableInCurrentStorefront: Boolean,
    val isVIPMembershipProduct: Boolean = false,
    val isProductOwnedByUser: Boolean,
)
