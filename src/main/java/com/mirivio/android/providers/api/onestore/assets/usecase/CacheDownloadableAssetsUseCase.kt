/*
 * Downloads each stored "Download" asset that has no cached copy into the app cache and records
 * the local file path on its items. invoke creates the assets folder, loads items through
 * GetAssetsByTypeUseCase, downloads once per distinct URL and saves updated copies through
 * AssetProvider. Any exception ends the whole pass and is only logged, so URLs finished before it
 * keep their saved paths.
 */
package com.mirivio.android.providers.api.onestore.assets.usecase

import android.content.Context
import android.net.Uri

import com.bumptech.glide.Glide
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.crypto.CryptoUtil
import com.mirivio.android.providers.api.onestore.assets.AssetProvider
import com.mirivio.android.providers.api.onestore.assets.models.local.AssetItem

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

class CacheDownloadableAssetsUseCase @Inject constructor(
  private val context: Context,
  private val assetsProvider: AssetProvider,
  private val cryptoUtil: CryptoUtil,
  private val getAssetsByTypeUseCase: GetAssetsByTypeUseCase,
  private val dispatcher: CoroutineContext
) {
  suspend operator fun invoke() = withContext(dispatcher) {
    try {
      setupAssetsCacheFolder()
      getAssetsByTypeUseCase(DOWNLOAD_ITEM_TYPE)
        .filter { it.cachedValue.isNullOrEmpty() }.groupBy { it.value }.forEach {
          it.key.let { urlValue ->
            cacheDownloadableAsset(urlValue)
          }?.let { cachedValue ->
            if (cachedValue.isNotEmpty()) {
              updateAssetsCachedValue(it.value, cachedValue)
            }
          }
        }
    } catch (e: Exception) {
      Log.nonFatal("error trying to cache downloadable assets. message: ${e.message}")
    }
  }

  private fun setupAssetsCacheFolder() {
    val uri = Uri.parse(CACHED_ASSETS_FOLDER)
    uri.path?.let { path ->
      val folder = File(context.cacheDir, path)
      // Downloaded files are renamed into this folder, so it must exist first; mkdir creates only
      // this one level under cacheDir.
      if (!folder.exists()) {
        folder.mkdir()
      }
    }
  }

  /**
   * @param urlValue url of the asset to download.
   * @return absolute path of the cached file for the [AssetItem] Asset data, or null if the path can't be resolved
   */
  private fun cacheDownloadableAsset(urlValue: String): String? {
    val filePath = cryptoUtil.getHashedKey(urlValue)
    // Naming the file after the hash of the URL, as assets/<hash>.svg, maps the same URL to the
    // same file every time.
    val fileUri = Uri.parse("$CACHED_ASSETS_DEFAULT_PATH$filePath.$ASSETS_EXTENSION")
    return fileUri.path?.let { uriPath ->
      val file = File(context.cacheDir, uriPath)
      if (!file.exists()) { // download the asset and move it into the cache folder
        // This blocks the dispatcher thread for up to DOWNLOAD_TIMEOUT_SECONDS, and a timeout
        // throws into the catch in invoke.
        Glide.with(context).asFile().load(urlValue).submit().get(
          DOWNLOAD_TIMEOUT_SECONDS,
          TimeUnit.SECONDS
        ).renameTo(file)
      }
      file.absolutePath
    }
  }

  private fun updateAssetsCachedValue(assetItemList: List<AssetItem>, cachedValue: String) {
    assetItemList.map {
      it.copy(cachedValue = cachedValue)
    }.let {
      assetsProvider.saveAssetItemList(it)
    }
  }

  private companion object {
    const val ASSETS_EXTENSION = "svg"

    const val CACHED_ASSETS_FOLDER = "assets"
    val CACHED_ASSETS_DEFAULT_PATH = "$CACHED_ASSETS_FOLDER${File.separator}"

    const val DOWNLOAD_ITEM_TYPE = "Download"

    const val DOWNLOAD_TIMEOUT_SECONDS = 30L
  }
}
