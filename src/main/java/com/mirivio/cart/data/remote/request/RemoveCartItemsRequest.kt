/*
 * Request body listing the product IDs to remove, plus a storefront country that may be null.
 */
package com.mirivio.cart.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class RemoveCartItemsRequest(
    val storeFrontCountry: String?,
    val productIds: List<String>
)
