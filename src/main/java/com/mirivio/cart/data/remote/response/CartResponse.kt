package com.mirivio.cart.data.remote.response

import kotlinx.serialization.Serializable

/**
 * The shopping cart as the cart service returns it: its id, items and price breakdown.
 */
@Serializable
data class CartResponse(
    val shoppingCartId: String? = null,
    val items: List<CartItemResponse>? = null,
    val priceDetails: CartPriceDetailsResponse? = null,
)

@Serializable
data class CartPriceDetailsResponse(
    val currency: String,
    val subtotal: Double,
    val total: Double,
    val isFirstOrder: Boolean? = null,
    val hasBillingInfo: Boolean? = null,
    val taxes: List<CartTaxesResponse> = emptyList(),
    val deals: List<DealsResponse> = emptyList(),
    val promos: List<PromosResponse> = emptyList(),
)
