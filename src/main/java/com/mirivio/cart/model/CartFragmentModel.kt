/*
 * Holds the cart screen's state: the loading flag, cart contents and totals, error codes and
 * checkout navigation flags.
 */
package com.mirivio.cart.model

/**
 * Items, taxes, deals and promos are typed lists here, and the checkout id and error codes
 * default to null.
 */
data class CartFragmentModel(
    val isLoading: Boolean,
    val id: String,
    val cartItems: List<CartItem>,
    val subtotal: Double,
    val currency: String,
    val taxes: List<CartTaxes>,
    val deals: List<CartDeals>,
    val promos: List<CartPromos>,
    val total: Double,
    val isFirstOrder: Boolean,
    val hasBillingInfo: Boolean,
    val checkoutOrderId: String? = null,
    val fullScreenErrorCode: FullScreenErrorCode? = null,
    val nonFullScreenErrorCode: NonFullScreenErrorCode? = null,
    val recentlyRemovedItemId: String?,
    val userGeo: String,
    val isWebCheckoutEnabled: Boolean = false,
    val doNavigateToWebCheckout: Boolean
)
