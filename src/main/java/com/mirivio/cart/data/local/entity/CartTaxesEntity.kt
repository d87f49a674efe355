/*
 * Serializable tax line pairing a tax type label with its amount.
 */
package com.mirivio.cart.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class CartTaxesEntity(
    val type: String,
    val amount: Double
)
