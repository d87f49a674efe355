/*
 * Gson request body carrying the orderId of a checkout call.
 */
package com.mirivio.android.billing.network.requests

import com.google.gson.annotations.SerializedName

data class CheckoutOrderRequest(
    @SerializedName("orderId") val orderId: String?
)
