/*
 * Holds one deal as Gson maps it from the JSON keys Id, Name, Url, AssetGroup, From and To; any
 * field is null when its key is missing.
 */
package com.mirivio.android.providers.api.onestore.deals.models

import com.google.gson.annotations.SerializedName

data class Deal(
    @SerializedName("Id") val id: String?,
    @SerializedName("Name") val name: String?,
    @SerializedName("Url") val url: String?,
    @SerializedName("AssetGroup") val assetGroup: String?,
    @SerializedName("From") val from: String?,
    @SerializedName("To") val to: String?
)
