/*
 * Gson model of one asset group: a nullable list of assets with its ETag and a mutable Key.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets.models

import com.google.gson.annotations.SerializedName

data class AssetGroup(
    @SerializedName("Assets")
    val assets: List<AssetsFromRemote>?,
    @SerializedName("ETag")
    val eTag: String?,
    @SerializedName("Key")
    var key: String?
)
