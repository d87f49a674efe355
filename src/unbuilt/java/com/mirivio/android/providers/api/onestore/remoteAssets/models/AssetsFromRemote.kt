/*
 * Gson model of one remote asset, mapping the JSON keys ItemKey, ItemType, Language and Value to
 * nullable strings.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets.models

import com.google.gson.annotations.SerializedName

data class AssetsFromRemote(
    @SerializedName("ItemKey")
    val itemKey: String?,
    @SerializedName("ItemType")
    val itemType: String?,
    @SerializedName("Language")
    val language: String?,
    @SerializedName("Value")
    val value: String?
)
