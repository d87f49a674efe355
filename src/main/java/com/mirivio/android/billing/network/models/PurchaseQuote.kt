/*
 * Gson-mapped purchase quote with id, validity string and price info, each nullable when the JSON
 * omits it.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class PurchaseQuote(
        @SerializedName("quoteId")
        val quoteId:String?,
    @SerializedName("validUntil")
        val validUntil:String?,
    @SerializedName("price")
        val productPriceInfo: ProductPriceInfo?
)
