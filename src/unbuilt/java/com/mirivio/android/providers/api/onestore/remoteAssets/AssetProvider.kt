/*
 * Gives the rest of the app one entry point to the asset tables, with lookups that fall back to
 * shorter or default languages. Saving and etag reads go straight to an AssetDbProvider built on
 * the application context. The lookups call it several times, first with the full language, then
 * with its first two characters, then with the default.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets

import com.mirivio.android.Application
import com.mirivio.android.providers.api.onestore.remoteAssets.models.AssetGroupResponse
import com.mirivio.android.providers.api.onestore.remoteAssets.models.AssetsFromRemote
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AssetProvider @Inject constructor() {

    /**
     * One database provider, created when this singleton is built, backs every call.
     */
    private val assetsDbProvider = AssetDbProvider(Application.getContext())

    fun saveAssetGroupResponse(assetGroupResponse: AssetGroupResponse) {
        assetsDbProvider.saveAssetsResponse(assetGroupResponse)
    }

    fun getAssets(assetGroupKey: String?, language: String): List<AssetsFromRemote?> {
        return assetsDbProvider.getAssets(assetGroupKey, language)
    }

    fun getOldETag(assetGroupKey: String?): String? {
        return assetsDbProvider.getETag(assetGroupKey)
    }

    /*
    Looks up the assets for the full language; if there are none, tries the first two characters
    of the language and then the default language.
     */
    fun getLanguageAsset(assetGroupKey: String?, language: String): List<AssetsFromRemote?> {
        // Example: "fr-CA" with no rows tries "fr", then "EN"; a one-character language gets no
        // fallback.
        var assetList = getAssets(assetGroupKey, language)
        if (assetList.isEmpty() && language.length >= 2) {
            val defaultLanguage = language.substring(0, 2)
            assetList =
                    getAssets(assetGroupKey, defaultLanguage)
            if (assetList.isEmpty()) assetList =
                    getAssets(assetGroupKey, ASSETS_DEFAULT)
        }
        return assetList
    }

    fun getAsset(groupKey: String, itemKey: String, languageKey: String): AssetsFromRemote? {
        var assetsFromRemote: AssetsFromRemote? = null
        assetsFromRemote =
                assetsDbProvider.getAsset(groupKey, itemKey, languageKey)
        // Example: "de-AT" with no row tries "de", then "EN"; unlike getLanguageAsset, a
        // two-character key such as "de" gets no fallback because the length must exceed 2.
        if (assetsFromRemote == null && languageKey.length > 2) {
            val defaultLanguage = languageKey.substring(0, 2)
            assetsFromRemote =
                    assetsDbProvider.getAsset(groupKey, itemKey, defaultLanguage)
            if (assetsFromRemote == null) assetsFromRemote =
                    assetsDbProvider.getAsset(groupKey, itemKey, ASSETS_DEFAULT)
        }
        return assetsFromRemote
    }


    companion object {
        private const val ASSETS_DEFAULT = "EN"
    }
}
