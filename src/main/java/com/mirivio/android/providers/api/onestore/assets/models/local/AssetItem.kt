/*
 * Describes one local asset item; unlike the remote item, it also carries a group key and a
 * nullable cached value.
 */
package com.mirivio.android.providers.api.onestore.assets.models.local

data class AssetItem(
    val itemKey: String,
    val itemType: String,
    val language: String,
    val value: String,
    val groupKey: String,
    val cachedValue: String?
)
