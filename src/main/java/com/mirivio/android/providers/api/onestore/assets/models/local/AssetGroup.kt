/*
 * Holds one local asset group: its items, an optional ETag and a key that can be reassigned.
 */
package com.mirivio.android.providers.api.onestore.assets.models.local

data class AssetGroup(
    val assetItems: List<AssetItem>,
    val eTag: String?,
    var key: String
)
