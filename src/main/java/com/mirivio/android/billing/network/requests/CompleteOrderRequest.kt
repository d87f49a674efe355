/*
 * Gson request body reporting a Google Play purchase outcome; the JSON key responseCode carries
 * googlePlayBillingResult, and the other keys use their own capitalisation.
 */
package com.mirivio.android.billing.network.requests

import com.google.gson.annotations.SerializedName

data class CompleteOrderRequest(
    @SerializedName("responseCode") val googlePlayBillingResult: Int?,
    @SerializedName("GooglePlayOrderId") val googlePlayOrderId: String?,
    @SerializedName("offerId") val offerId: String?,
    @SerializedName("DebugMessage") val debugMessage: String?,
    @SerializedName("GooglePlayPurchaseToken") val googlePlayPurchaseToken: String?)
