/*
 * Records when the banner is first shown and leaves an existing record untouched, so the expiry
 * window checked by ShouldDisplayBannerUseCase starts at the first display.
 */
package com.mirivio.android.screens.home.banner.domain

import com.mirivio.android.screens.home.banner.data.repository.BannerRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShownBannerUseCase(
  private val bannerRepository: BannerRepository,
  private val ioDispatcher: CoroutineContext
) {
  private val job: CoroutineScope = CoroutineScope(ioDispatcher)

  operator fun invoke() {
    // Runs asynchronously in this use case's own scope; invoke returns before the timestamp is
    // saved.
    job.launch {
      val currentTimeMillis = System.currentTimeMillis()

      val bannerPrefs = bannerRepository.getBannerPreferences()
      // Only the zero default counts as unrecorded, so repeated calls never move the start of the
      // expiry window.
      if (bannerPrefs.firstTimeDisplayedTimestamp == 0L) {
        bannerRepository.saveBannerPreferences(
          bannerPrefs.copy(
            firstTimeDisplayedTimestamp = currentTimeMillis
          )
        )
      }
    }
  }
}
