/*
 * Carries one promo, decoded by kotlinx.serialization, as code plus amount.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class PromosResponse(
    val code: String, //The promo code.
    val amount: Double,
)
