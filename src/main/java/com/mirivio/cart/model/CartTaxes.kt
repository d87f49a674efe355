/*
 * Immutable pair of a tax type and its amount.
 */
package com.mirivio.cart.model

data class CartTaxes(
    val type: String,
    val amount: Double,
)
