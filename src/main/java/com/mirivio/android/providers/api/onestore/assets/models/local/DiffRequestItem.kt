/*
 * Holds a nullable ETag and key that Gson writes under "Etag" and "key", unlike the "ETag"
 * spelling in the group response.
 */
package com.mirivio.android.providers.api.onestore.assets.models.local

import com.google.gson.annotations.SerializedName

data class DiffRequestItem(
    @SerializedName("Etag") val etag: String?,
    @SerializedName("key") val key: String?
)
