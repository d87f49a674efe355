/*
 * One dropdown entry: its label, whether it shows selected (false by default), and the event a
 * click sends.
 */
package com.mirivio.audiobook_player.ui.model

data class AudiobookPlayerDropdownOption(
  val isSelected: Boolean = false,
  val text: String,
  val onClickEvent: AudiobookPlayerUIEvent
)
