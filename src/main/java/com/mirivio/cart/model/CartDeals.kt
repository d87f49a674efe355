/*
 * Pairs a deal's display name with its amount.
 */
package com.mirivio.cart.model

data class CartDeals(
    val friendlyName: String,
    val amount: Double
)
