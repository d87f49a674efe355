/*
 * Holds an order summary response that Gson parses, covering the product, quote, billing info and
 * checkout identifiers; every field is nullable.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class OrderSummary(
    @SerializedName("requiresBilling")
    val requiresBilling: Boolean?,
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("productInfo")
    val productInfo: ProductInfo?,
    @SerializedName("purchaseQuote")
    val purchaseQuote: PurchaseQuote?,
    @SerializedName("userBillingInfo")
    val userBillingInfo: UserBillingInfo?,
    @SerializedName("purchaseId")
    val purchaseId: String?,
    @SerializedName("checkoutAttemptId")
    val checkoutAttemptId: String?,
    @SerializedName("orderIsUpdatedWithAlternativeProduct")
    val orderIsUpdatedWithAlternativeProduct: Boolean?,
)
