/*
 * Runs banner preference reads and writes on the injected dispatcher and delegates them to the
 * SharedPreferences data source, so callers suspend instead of blocking their own thread.
 */
package com.mirivio.android.screens.home.banner.data.repository

import com.mirivio.android.screens.home.banner.data.model.BannerPreferences
import com.mirivio.android.screens.home.banner.data.source.BannerSharedPreferencesDataSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class BannerRepositoryImpl(
  private val bannerSharedPreferencesDataSource: BannerSharedPreferencesDataSource,
  private val ioDispatcher: CoroutineContext
) : BannerRepository {

  override suspend fun saveBannerPreferences(bannerPreferences: BannerPreferences) {
    // The data source commits synchronously, so the write moves off the caller's thread, and this
    // call resumes only after the commit has finished.
    withContext(ioDispatcher) {
      bannerSharedPreferencesDataSource.saveBannerPreferences(bannerPreferences)
    }
  }

  override suspend fun getBannerPreferences(): BannerPreferences = withContext(ioDispatcher) {
    bannerSharedPreferencesDataSource.getBannerPreferences()
  }
}
