/*
 * Gson reads the list of asset groups from "AssetGroups" into this class, together with the
 * boolean "KeepGoing" flag sent beside them.
 */
package com.mirivio.android.providers.api.onestore.assets.models.remote

import com.google.gson.annotations.SerializedName

data class AssetsResponse(
    @SerializedName("AssetGroups") val assetGroupResponses: List<AssetGroupResponse>,
    @SerializedName("KeepGoing") val keepGoing: Boolean
)
