/*
 * Gson model of a quote's price totals, tax breakdown and reward points, with every field nullable
 * so a JSON key the response omits is left null.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

/**
 * No totals are derived here, since total, discounts and taxes are kept as sent, and
 * listPriceIncludesTaxes only flags whether list prices already contain tax.
 */
data class QuotePriceSummary(
    @SerializedName("currencyCode") val currencyCode: String?,
    @SerializedName("productCount") val productCount: Int?,
    @SerializedName("total") val total: Double?,
    @SerializedName("totalSellPrice") val totalSellPrice: Double?,
    @SerializedName("totalProductListPrice") val totalProductListPrice: Double?,
    @SerializedName("totalDiscounts") val totalDiscounts: Double?,
    @SerializedName("totalTaxes") val totalTaxes: Double?,
    @SerializedName("listPriceIncludesTaxes") val listPriceIncludesTaxes: Boolean?,
    @SerializedName("totalVipPrice") val totalVipPrice: Double?,
    @SerializedName("totalVipDiscount") val totalVipDiscount: Double?,
    @SerializedName("totalLovePointsEarned") val totalLovePointsEarned: Int?,
    @SerializedName("earnedSuperPoints") val earnedSuperPoints: Int?,
    @SerializedName("taxes") val taxes: List<Taxes>?,
    @SerializedName("taxEntity") val taxEntity: String?,
    @SerializedName("explanation") val explanation: String?
)
