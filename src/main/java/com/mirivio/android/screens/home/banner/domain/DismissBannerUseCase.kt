/*
 * Marks the banner as dismissed by reading the stored preferences and saving a copy with dismissed
 * set, which leaves the first-display timestamp unchanged.
 */
package com.mirivio.android.screens.home.banner.domain

import com.mirivio.android.screens.home.banner.data.model.BannerPreferences
import com.mirivio.android.screens.home.banner.data.repository.BannerRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DismissBannerUseCase(
  private val bannerRepository: BannerRepository,
  private val ioDispatcher: CoroutineContext
) {
  private val job: CoroutineScope = CoroutineScope(ioDispatcher)

  operator fun invoke() {
    // Fire-and-forget: invoke returns immediately and the update runs in this use case's own
    // scope, so callers cannot wait for it.
    job.launch {
      val bannerPrefs: BannerPreferences = bannerRepository.getBannerPreferences()
      bannerRepository.saveBannerPreferences(bannerPrefs.copy(dismissed = true))
    }
  }
}
