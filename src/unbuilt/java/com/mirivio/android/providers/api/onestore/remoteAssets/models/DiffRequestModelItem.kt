/*
 * Gson model of an Etag and key, serialized as "Etag" and lowercase "key".
 */
package com.mirivio.android.providers.api.onestore.remoteAssets.models

import com.google.gson.annotations.SerializedName

data class DiffRequestModelItem(
    @SerializedName("Etag")
    val etag: String?,
    @SerializedName("key")
    val key: String?
)
