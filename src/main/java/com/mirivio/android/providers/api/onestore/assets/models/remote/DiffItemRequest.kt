/*
 * Holds a nullable ETag and key with the same fields and JSON names as DiffRequestItem.
 */
package com.mirivio.android.providers.api.onestore.assets.models.remote

import com.google.gson.annotations.SerializedName

data class DiffItemRequest(
    @SerializedName("Etag") val etag: String?,
    @SerializedName("key") val key: String?
)
