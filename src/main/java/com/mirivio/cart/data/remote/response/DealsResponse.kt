/*
 * Carries one deal, decoded by kotlinx.serialization, as name plus amount.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class DealsResponse(
    val friendlyName: String, // A human-readable name for the deal.
    val amount: Double,
)
