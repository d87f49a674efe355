/*
 * Exposes AssetDbProvider through one shared singleton and adds language fallback to asset
 * lookups. Most methods pass straight through to the database provider. The two language methods
 * try the exact language first, then its first two characters, then the default EN.
 */
package com.mirivio.android.providers.api.onestore.assets

import com.mirivio.android.providers.api.onestore.assets.models.local.AssetItem
import com.mirivio.android.providers.api.onestore.assets.models.local.Assets
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AssetProvider @Inject constructor(
    private val assetsDbProvider: AssetDbProvider
) {

    companion object{
        private const val ASSETS_DEFAULT = "EN"
    }

    fun saveAssets(assets: Assets) {
        assetsDbProvider.saveAssets(assets)
    }

    fun saveAssetItemList(assetItemList: List<AssetItem>){
        assetsDbProvider.saveAssetItemList(assetItemList)
    }

    fun getAssets(assetGroupKey: String?, language: String): List<AssetItem?> {
        return assetsDbProvider.getAssets(assetGroupKey, language)
    }

    /**
     * Returns the ETag saved for the group by saveAssets, or null when none is stored.
     */
    fun getOldETag(key: String?): String? {
        return assetsDbProvider.getETag(key)
    }

    fun getAssetsByType(itemType: String): List<AssetItem>  {
        return assetsDbProvider.getAssetsByType(itemType)
    }

    fun getAssetsByGroupKey(assetGroupKey: String): List<AssetItem> {
        return assetsDbProvider.getAssetsByGroupKey(assetGroupKey)
    }

    /**
     * Worked case: en-US with no rows is retried as en, and if that also finds nothing, as EN. A
     * language shorter than two characters is tried only as given. If all tries find nothing, the
     * empty list is returned.
     */
    fun getLanguageAssets(assetGroupKey: String?, language: String): List<AssetItem?> {
         var items = getAssets(assetGroupKey = assetGroupKey, language = language)
            if (items.isNullOrEmpty() && language.length >= 2) {
                items = getAssets(assetGroupKey = assetGroupKey, language = language.substring(0, 2))
                if (items.isNullOrEmpty()) {
                    items = getAssets(assetGroupKey = assetGroupKey, language = ASSETS_DEFAULT)
                }
            }
        return items
    }

    /**
     * Applies the same three-step fallback as getLanguageAssets to a single item. A null after the
     * last try means no row matched the exact language, its prefix or EN.
     */
    fun getLanguageAsset(assetGroupKey: String, assetKey: String, language: String): AssetItem?{
        var asset = assetsDbProvider.getAsset(assetGroupKey, assetKey, language)
        if (asset == null && language.length >= 2) {
            asset = assetsDbProvider.getAsset(assetGroupKey, assetKey, language.substring(0,2))
            if (asset == null) {
                asset = assetsDbProvider.getAsset(assetGroupKey, assetKey, ASSETS_DEFAULT)
            }
        }
        return asset
    }

    fun deleteAllAssets(groupKey: String) {
        assetsDbProvider.deleteAllAssets(groupKey)
    }
}
