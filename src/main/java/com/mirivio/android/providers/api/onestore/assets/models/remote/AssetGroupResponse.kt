/*
 * Gson reads an asset group into this class: its items from "Assets", plus a non-null ETag and a
 * reassignable key.
 */
package com.mirivio.android.providers.api.onestore.assets.models.remote

import com.google.gson.annotations.SerializedName

data class AssetGroupResponse(
    @SerializedName("Assets") val assets: List<AssetItemResponse>,
    @SerializedName("ETag") val eTag: String,
    @SerializedName("Key") var key: String
)
