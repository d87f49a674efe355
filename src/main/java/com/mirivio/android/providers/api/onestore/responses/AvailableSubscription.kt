/*
 * Gson model of a subscription for sale, with its identifiers, display name and the tiers it
 * offers.
 */
package com.mirivio.android.providers.api.onestore.responses

import com.google.gson.annotations.SerializedName

data class AvailableSubscription(
    @SerializedName("CrossRevisionId")
    val crossRevisionId: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Tiers")
    val tiers: List<SubscriptionTier>,
    @SerializedName("Id")
    val id: String,
)
