/*
 * Removes the cached asset files and stored records that belong to expired deals. For each expired
 * deal with an asset group, the files at the assets' cachedValue paths are deleted before the
 * group's asset rows, because those rows hold the only paths to the files. The expired deals
 * themselves are deleted last, in one call. Any exception stops the pass and is only logged.
 */
package com.mirivio.android.providers.api.onestore.assets.usecase

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.providers.api.onestore.assets.AssetProvider
import com.mirivio.android.providers.api.onestore.assets.models.local.AssetItem
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.api.onestore.deals.models.Deal

import java.io.File

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

class CleanExpiredDealsCachedAssetsUseCase @Inject constructor(
  private val dealsProvider: DealsProvider,
  private val assetProvider: AssetProvider,
  private val dispatcher: CoroutineContext
) {
  suspend operator fun invoke() = withContext(dispatcher) {
    try {
      val deals = dealsProvider.getExpiredDeals()
      deals.forEach {
        // Deals without an asset group skip this step but are still deleted with the others at the
        // end.
        it.assetGroup?.let { assetGroup ->
          val assets = assetProvider.getAssetsByGroupKey(assetGroup)
          deleteAllAssetsFiles(assets)
          deleteAllAssetsDbData(assetGroup)
        }
      }
      if (deals.isNotEmpty()) {
        deleteAllExpiredDealsDbData(deals)
      }
    } catch (e: Exception) {
      Log.nonFatal("Error trying to clean expired deals. message: ${e.message}")
    }
  }

  private fun deleteAllAssetsFiles(assets: List<AssetItem>) {
    assets.map { asset ->
      asset.cachedValue?.let { cachedValue ->
        File(cachedValue).let { file ->
          if (file.exists()) {
            file.delete()
          }
        }
      }
    }
  }

  private fun deleteAllAssetsDbData(assetGroup: String) {
    assetProvider.deleteAllAssets(assetGroup)
  }

  private fun deleteAllExpiredDealsDbData(deals: List<Deal>) {
    dealsProvider.deleteAllExpiredDeals(deals)
  }
}
