/*
 * Decodes a checkout result; only status and orderId are readable outside, because the action
 * fields are private.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutCartResponse(
    val status: Int,
    val orderId: String,
    private val nextAction: Int,
    private val actionDetails: ActionDetailsResponse,
)
