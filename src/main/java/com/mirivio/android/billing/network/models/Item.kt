/*
 * Gson model pairing a nullable sku with an offerId string.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("sku") val sku: String?,
    @SerializedName("offerId") val offerId: String?
) {
    /**
     * Prints each field on its own line, and a null field shows as the text null.
     */
    override fun toString(): String {
        return """
            sku: $sku
            offerId: $offerId
        """.trimIndent()
    }
}
