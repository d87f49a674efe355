/*
 * Converts the remote assets response into the local model. Each group response becomes an
 * AssetGroup with its eTag and key, and each item under it becomes an AssetItem. The enclosing
 * group's key is copied onto every item, so items stay linked to their group. Order is kept, and
 * empty lists map to empty lists.
 */
package com.mirivio.android.providers.api.onestore.assets.mapper

import com.mirivio.android.providers.api.onestore.assets.models.local.AssetGroup
import com.mirivio.android.providers.api.onestore.assets.models.local.AssetItem
import com.mirivio.android.providers.api.onestore.assets.models.local.Assets
import com.mirivio.android.providers.api.onestore.assets.models.remote.AssetGroupResponse
import com.mirivio.android.providers.api.onestore.assets.models.remote.AssetItemResponse
import com.mirivio.android.providers.api.onestore.assets.models.remote.AssetsResponse
import javax.inject.Inject

class AssetsMapper @Inject constructor() {

    fun responseToModel(assetResponse: AssetsResponse): Assets =
        Assets(assetGroup = assetGroupResponseToModel(assetResponse.assetGroupResponses))

    private fun assetGroupResponseToModel(list: List<AssetGroupResponse>): List<AssetGroup> =
        list.map { assetGroupResponse ->
            AssetGroup(
                assetItems = assetItemResponseToModel(assetGroupResponse.assets, assetGroupResponse.key),
                eTag = assetGroupResponse.eTag,
                key = assetGroupResponse.key
            )
        }

    /**
     * groupKey comes from the enclosing group response, not from the item response. The last
     * AssetItem argument is always passed as null here.
     */
    private fun assetItemResponseToModel(
        list: List<AssetItemResponse>,
        groupKey: String
    ): List<AssetItem> =
        list.map { assetItemResponse ->
            AssetItem(
                itemKey = assetItemResponse.itemKey,
                itemType = assetItemResponse.itemType,
                language = assetItemResponse.language,
                value = assetItemResponse.value,
                groupKey = groupKey,
                null
            )
        }
}
