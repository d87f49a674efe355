/*
 * Response with an optional redirect URL, which is null when the JSON key is missing.
 */
package com.mirivio.cart.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class ActionDetailsResponse(
    val redirectUrl: String? = null
)
