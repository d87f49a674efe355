/*
 * A promo code and its amount: one element of CartEntity's promos list.
 */
package com.mirivio.cart.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class CartPromosEntity(
    val code: String,
    val amount: Double
)
