/*
 * UI event setting a sleep timer duration, optionally tied to a chapter (null by default).
 */
package com.mirivio.audiobook_player.ui.model

import com.mirivio.audiobook_player.domain.model.Chapter

data class SetTimer(
  val duration: SleepTimerDuration,
  val chapter: Chapter? = null
) : AudiobookPlayerUIEvent
