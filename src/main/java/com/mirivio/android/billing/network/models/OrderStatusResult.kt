/*
 * Holds an order-status response that Gson parses from JSON. Every field is nullable, so callers
 * must handle keys that are absent. The thank-you page data sits under the key thankYouPageData.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class OrderStatusResult(
    @SerializedName("orderStatus")
    val orderStatus: Int?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("offerId")
    val offerId: String?,
    @SerializedName("thankYouPageData")
    val thankYouPage: ThankYouPageData?,
    @SerializedName("failureReason")
    val failureReason: Int?,
    @SerializedName("purchaseId")
    val purchaseId: String?,
    @SerializedName("checkoutAttemptId")
    val checkoutAttemptId: String?,
) {
    /**
     * Prints each field on its own line, leaving out failureReason; trimIndent strips the shared
     * leading indentation.
     */
    override fun toString() = """
            orderStatus: $orderStatus
            sku: $sku
            offerId: $offerId
            thankYouPage: $thankYouPage
            purchaseId: $purchaseId
            checkoutAttemptId: $checkoutAttemptId
        """.trimIndent()
}
