/*
 * Decides whether the banner should appear: only in the global app, never after a dismissal, and
 * not once more than seven calendar days have passed since the first display recorded by
 * ShownBannerUseCase.
 */
package com.mirivio.android.screens.home.banner.domain

import com.mirivio.android.Application
import com.mirivio.android.screens.home.banner.data.repository.BannerRepository
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ShouldDisplayBannerUseCase(
  private val bannerRepository: BannerRepository,
  private val ioDispatcher: CoroutineContext
) {
  private val job: CoroutineScope = CoroutineScope(ioDispatcher)

  suspend operator fun invoke(): Boolean = withContext(ioDispatcher) {
    val bannerPrefs = bannerRepository.getBannerPreferences()
    // A timestamp of 0 means the banner was never shown, so it never counts as expired.
    val firsDisplayedHasExpired =
      bannerPrefs.firstTimeDisplayedTimestamp > 0 &&
        daysPassed(bannerPrefs.firstTimeDisplayedTimestamp) > FIRST_DISPLAY_EXPIRATION_DAYS

    // True only when no blocking condition holds; for example, global app, shown 3 days ago and
    // not dismissed gives true.
    !(!Application.IS_GLOBAL_APP ||
      firsDisplayedHasExpired ||
      bannerPrefs.dismissed)
  }

  /**
   * Counts calendar-day boundaries in the device time zone, not 24-hour periods: shown at 23:50
   * and checked at 00:10 the next day gives 1.
   */
  private fun daysPassed(timestampMillis: Long): Long {
    val currentTimeMillis = System.currentTimeMillis()
    val dateCreated =
      LocalDateTime.ofInstant(Instant.ofEpochMilli(timestampMillis), ZoneId.systemDefault())
        .truncatedTo(ChronoUnit.DAYS)
    val now =
      LocalDateTime.ofInstant(Instant.ofEpochMilli(currentTimeMillis), ZoneId.systemDefault())
        .truncatedTo(ChronoUnit.DAYS)

    return Duration.between(dateCreated, now).toDays()
  }

  private companion object {
    /**
     * Expiry needs strictly more than 7 days, so the banner still shows on day 7 and stops from
     * day 8.
     */
    private const val FIRST_DISPLAY_EXPIRATION_DAYS = 7L
  }
}
