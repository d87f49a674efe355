/*
 * Gson model carrying a deal's nullable friendly name and numeric amount.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class OrderDealStub(
    @SerializedName("friendlyName") val friendlyName: String?,
    @SerializedName("amount") val amount: Double?
)
