package com.mirivio.audiobook_player.domain.model

/**
 * Where playback is inside the current chapter: the position from the chapter's start and the
 * chapter's length, both in milliseconds.
 */
data class ChapterProgress(
    val currentChapter: Chapter,
    val currentPosition: Long,
    val chapterDuration: Long,
)
