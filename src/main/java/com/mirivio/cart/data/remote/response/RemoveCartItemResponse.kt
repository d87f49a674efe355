/*
 * Decodes a status and a cart, read from JSON key shoppingCart, not cartResponse.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveCartItemResponse(
    val status: Int,
    @SerialName("shoppingCart") val cartResponse: CartResponse,
)
