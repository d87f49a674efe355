/*
 * Serializable payload listing product ids to add, with an optional storefront country.
 */
package com.mirivio.cart.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class AddCartItemsRequest(
    val storeFrontCountry: String?,
    val productIds: List<String>
)
