/*
 * Carries the player's layout widths with the device type, density and font scale; only this
 * module can construct it.
 */
package com.mirivio.audiobook_player.ui.model

import androidx.compose.ui.unit.Dp

import com.mirivio.ui.model.DeviceType

data class AudiobookPlayerDimensions internal constructor(
  val deviceType: DeviceType,
  val chaptersWidth: Dp,
  val playbackButtons: Dp,
  val footerWidth: Dp,
  val density: Float,
  val fontScale: Float
)
