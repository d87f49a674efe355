/*
 * Wraps the list of local asset groups as a single value.
 */
package com.mirivio.android.providers.api.onestore.assets.models.local

data class Assets(
    val assetGroup: List<AssetGroup>
)
