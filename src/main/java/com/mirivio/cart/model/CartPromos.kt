/*
 * Immutable pair of a promo code and its amount.
 */
package com.mirivio.cart.model

data class CartPromos(
    val code: String,
    val amount: Double,
)
