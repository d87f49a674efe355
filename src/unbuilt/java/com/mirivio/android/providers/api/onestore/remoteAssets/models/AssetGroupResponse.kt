/*
 * Gson model of a response: asset groups plus a KeepGoing flag, both nullable.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets.models

import com.google.gson.annotations.SerializedName

data class AssetGroupResponse(
    @SerializedName("AssetGroups")
    val assetGroups: List<AssetGroup>?,
    @SerializedName("KeepGoing")
    val keepGoing: Boolean?
)
