/*
 * Response with a status code and the cart, which is read from the JSON key "shoppingCart".
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddCartItemResponse(
    val status: Int,
    @SerialName("shoppingCart") val cartResponse: CartResponse
)
