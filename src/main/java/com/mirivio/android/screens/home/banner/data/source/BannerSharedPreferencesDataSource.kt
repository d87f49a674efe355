/*
 * Persists the banner state as two keys in a private SharedPreferences file and rebuilds it from
 * them, defaulting to 0 and false for keys never written.
 */
package com.mirivio.android.screens.home.banner.data.source

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.mirivio.android.screens.home.banner.data.model.BannerPreferences

class BannerSharedPreferencesDataSource(private val context: Context) {

  private companion object {
    private const val BANNER_SHARED_PREFERENCES = "BANNER_SHARED_PREFERENCES"
    private const val FIRST_TIME_DISPLAYED_TIMESTAMP = "FIRST_TIME_DISPLAYED_TIMESTAMP"
    private const val DISMISSED = "DISMISSED"
  }

  /**
   * Opened lazily on first use, so constructing the data source does not touch storage.
   */
  private val prefs: SharedPreferences by lazy {
    context.getSharedPreferences(
      BANNER_SHARED_PREFERENCES,
      Context.MODE_PRIVATE
    )
  }

  fun saveBannerPreferences(bannerPreferences: BannerPreferences) {
    // commit = true makes the write synchronous and blocks the calling thread until it is stored;
    // both keys are written in one edit.
    prefs.edit(commit = true) {
      putLong(FIRST_TIME_DISPLAYED_TIMESTAMP, bannerPreferences.firstTimeDisplayedTimestamp)
      putBoolean(DISMISSED, bannerPreferences.dismissed)
    }
  }

  /**
   * A fresh install reads timestamp 0 and dismissed false, which the use cases treat as never
   * shown and not dismissed.
   */
  fun getBannerPreferences(): BannerPreferences =
    BannerPreferences(
      firstTimeDisplayedTimestamp = prefs.getLong(FIRST_TIME_DISPLAYED_TIMESTAMP, 0L),
      dismissed = prefs.getBoolean(DISMISSED, false)
    )
}
