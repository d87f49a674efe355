/*
 * UI event to move to the chapter after the given one, which may be null.
 */
package com.mirivio.audiobook_player.ui.model

import com.mirivio.audiobook_player.domain.model.Chapter

data class NextChapter(val currentChapter: Chapter?) : AudiobookPlayerUIEvent
