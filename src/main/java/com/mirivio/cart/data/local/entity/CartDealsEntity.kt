/*
 * A named deal and its amount: one element of CartEntity's deals list.
 */
package com.mirivio.cart.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class CartDealsEntity(
    val friendlyName: String,
    val amount: Double
)
