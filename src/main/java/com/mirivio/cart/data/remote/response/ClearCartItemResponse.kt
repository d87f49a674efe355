/*
 * Decodes a cart-clear result; the JSON key shoppingCart fills the private cartResponse property.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClearCartItemResponse(
    val status: Int,
    @SerialName("shoppingCart") private val cartResponse: CartResponse,
)
