/*
 * Gson reads a single asset item into this class from capitalized JSON names; the local item adds
 * group key and cached value fields.
 */
package com.mirivio.android.providers.api.onestore.assets.models.remote

import com.google.gson.annotations.SerializedName

data class AssetItemResponse(
    @SerializedName("ItemKey") val itemKey: String,
    @SerializedName("ItemType") val itemType: String,
    @SerializedName("Language") val language: String,
    @SerializedName("Value") val value: String
)
