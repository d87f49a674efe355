/*
 * Gson request body naming the productId of an order to create.
 */
package com.mirivio.android.billing.network.requests

import com.google.gson.annotations.SerializedName

data class CreateOrderRequestBody(
    @SerializedName("productId") var productID: String?
)
