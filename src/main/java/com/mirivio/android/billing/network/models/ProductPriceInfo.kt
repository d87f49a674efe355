package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

/**
 * a class that represents product price info
 */
data class ProductPriceInfo(
    @SerializedName("currencyCode")
    val currencyCode: String?,
    @SerializedName("productCount")
    val productCount: Int?,
    @SerializedName("total")
    val total: Double?,
    @SerializedName("totalSellPrice")
    val totalSellPrice: Double?,
    @SerializedName("totalProductListPrice")
    val totalProductListPrice: Double?,
    @SerializedName("totalDiscounts")
    val totalDiscounts: Double?,
    @SerializedName("totalTaxes")
    val totalTaxes: Double?,
    @SerializedName("listPriceIncludesTaxes")
    val listPriceIncludesTaxes: Boolean?,
    @SerializedName("totalVipPrice")
    val totalVipPrice: Double?,
    @SerializedName("totalVipDiscount")
    val totalVipDiscount: Double?,
    @SerializedName("totalLovePointsEarned")
    val totalLovePointsEarned: Int?,
    @SerializedName("earnedSuperPoints")
    val earnedSuperPoints: Int?,
    @SerializedName("taxes")
    val taxes: List<Taxes>?,
    @SerializedName("taxEntity")
    val taxEntity: String?,
    @SerializedName("explanation")
    val explanation: String?,
)
