package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

/**
 * a class that represents product info
 */
data class ProductInfo(
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("crossRevisionId")
    val crossRevisionId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("authors")
    val authors: List<String>?,
    @SerializedName("narrators")
    val narrators: List<String>?,
    @SerializedName("isAvailableInGeo")
    val isAvailableInGeo: Boolean?,
    @SerializedName("RevisionId")
    val revisionId: String?,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("dealDiscount")
    val dealDiscount: Double? = null,
    @SerializedName("koboLoveEnabled")
    val koboLoveEnabled: Boolean? = null,
    @SerializedName("koboLovePrice")
    val koboLovePrice: Double? = null,
)
