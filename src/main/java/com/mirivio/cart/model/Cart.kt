/*
 * Holds cart data as fetched, with items kept as untyped maps and the item list nullable.
 */
package com.mirivio.cart.model

data class Cart(
    val id: String,
    val cartItems: List<Map<String, Any>>?,
    val currency: String,
    val subtotal: Double,
    val total: Double,
    val taxes: List<Any>,
    val deals: List<Any>,
    val promos: List<Any>,
    val isFirstOrder: Boolean,
    val hasBillingInfo: Boolean
)
