/*
 * UI event to move to the chapter before the given one, which may be null.
 */
package com.mirivio.audiobook_player.ui.model

import com.mirivio.audiobook_player.domain.model.Chapter

data class PreviousChapter(val currentChapter: Chapter?) : AudiobookPlayerUIEvent
