/*
 * Returns the stored asset items of one type directly from AssetProvider with no further
 * filtering; CacheDownloadableAssetsUseCase calls it with the type "Download".
 */
package com.mirivio.android.providers.api.onestore.assets.usecase

import com.mirivio.android.providers.api.onestore.assets.AssetProvider
import com.mirivio.android.providers.api.onestore.assets.models.local.AssetItem

import javax.inject.Inject

class GetAssetsByTypeUseCase @Inject constructor(
  private val assetsProvider: AssetProvider
) {
  operator fun invoke(assetType: String): List<AssetItem> = assetsProvider.getAssetsByType(assetType)
}
