/*
 * Response holding one required deal name, so decoding fails if that key is missing.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class CartItemDealResponse(
    val dealName: String
)
