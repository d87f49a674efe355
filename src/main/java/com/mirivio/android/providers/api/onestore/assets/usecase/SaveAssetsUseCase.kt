/*
 * Converts a remote assets response into local models with AssetsMapper and passes them to
 * AssetProvider to store, in one synchronous call with no dispatcher switch or error handling.
 */
package com.mirivio.android.providers.api.onestore.assets.usecase

import com.mirivio.android.providers.api.onestore.assets.AssetProvider
import com.mirivio.android.providers.api.onestore.assets.mapper.AssetsMapper
import com.mirivio.android.providers.api.onestore.assets.models.remote.AssetsResponse

import javax.inject.Inject

class SaveAssetsUseCase @Inject constructor(
  private val assetsProvider: AssetProvider,
  private val assetsMapper: AssetsMapper
) {
  operator fun invoke(assetResponse: AssetsResponse) {
    assetsProvider.saveAssets(assetsMapper.responseToModel(assetResponse))
  }
}
