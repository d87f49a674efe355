/*
 * Holds cart data as fetched, with the item list nullable.
 */
package com.mirivio.cart.model

data class Cart(
    val id: String,
    val cartItems: List<CartItem>?,
    val currency: String,
    val subtotal: Double,
    val total: Double,
    val taxes: List<CartTaxes>,
    val deals: List<CartDeals>,
    val promos: List<CartPromos>,
    val isFirstOrder: Boolean,
    val hasBillingInfo: Boolean
)
