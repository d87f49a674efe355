/*
 * Holds funnel fields Gson reads from the JSON keys Geo, AffiliateId, PlatformId and HasPurchased;
 * any key that is absent stays null.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class FunnelMetrics(
    @SerializedName("Geo")
    val geo: String?,
    @SerializedName("AffiliateId")
    val affiliateId: String?,
    @SerializedName("PlatformId")
    val platformId: String?,
    @SerializedName("HasPurchased")
    val hasPurchased: Boolean?,
)
