/*
 * Holds the banner's stored first-display time and dismissed flag.
 */
package com.mirivio.android.screens.home.banner.data.model

data class BannerPreferences(
  val firstTimeDisplayedTimestamp: Long,
  val dismissed: Boolean
)
