/*
 * Streams where playback is inside the current chapter, as a StateFlow that may hold null.
 */
package com.mirivio.audiobook_player.domain.audiobook_chapter

import com.mirivio.audiobook_player.domain.model.ChapterProgress
import kotlinx.coroutines.flow.StateFlow

interface AudiobookChapterPublisher {
    val chapterProgressStream: StateFlow<ChapterProgress?>
}
