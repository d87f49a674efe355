/*
 * Decodes one cart tax entry: a type label and its amount.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class CartTaxesResponse(
    val type: String, val amount: Double,
)
