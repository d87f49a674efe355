/*
 * Turns overall playback progress into per-chapter progress. On each progress update it reads the
 * audiobook from the repository and picks the chapter that contains the current position. It then
 * wraps that chapter with a chapter-relative position and the chapter's duration. The result is
 * held in a StateFlow that starts collecting at once in the service scope. It is null until the
 * first progress arrives, and null again whenever no chapter matches.
 */
package com.mirivio.audiobook_player.data.service.publisher

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.utils.getChapterCurrentPosition
import com.mirivio.audiobook_player.data.utils.totalDurationInMs
import com.mirivio.audiobook_player.domain.audiobook_chapter.AudiobookChapterPublisher
import com.mirivio.audiobook_player.domain.audiobook_progress.AudiobookProgressPublisher
import com.mirivio.audiobook_player.domain.model.Chapter
import com.mirivio.audiobook_player.domain.model.ChapterProgress
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class DefaultAudiobookChapterPublisher(
    audiobookProgressPublisher: AudiobookProgressPublisher,
    private val audiobookRepository: AudiobookRepository,
    serviceScope: CoroutineScope,
    private val logger: AudiobookPlayerLogger,
) : AudiobookChapterPublisher {

    /**
     * Re-evaluated on every progress emission, so the repository is read again each time rather
     * than cached here.
     */
    override val chapterProgressStream: StateFlow<ChapterProgress?> =
        audiobookProgressPublisher.progressStream.map {
            logger.i("frankie-audiobook-player", "Mapping chapter")

            val currentProgress = it.currentPosition

            val audiobook = audiobookRepository.getAudiobook()

            val currentChapter = getCurrentChapter(
                chapters = audiobook?.chapters,
                currentChapterPosition = currentProgress,
                isSample = audiobook?.isSample ?: false,
            )?.also {
                logger.i("frankie-audiobook-player", "Finished mapping current chapter")
            } ?: run {
                logger.i("frankie-audiobook-player", "Finished mapping chapter is null")
                // With no matching chapter, or no audiobook at all, the stream publishes null
                // rather than keeping the previous chapter.
                return@map null
            }

            return@map ChapterProgress(
                currentChapter = currentChapter,
                currentPosition = getChapterCurrentPosition(currentChapter.startTime, currentProgress),
                chapterDuration = currentChapter.totalDurationInMs(),
            )
        }.stateIn(
            scope = serviceScope,
            started = SharingStarted.Eagerly,
            initialValue = null, // no value on initial start
        )

    /**
     * Samples always resolve to the first chapter regardless of position. Otherwise the first
     * chapter whose inclusive start..end range holds the position wins, so a position equal to one
     * chapter's end and the next chapter's start picks the earlier chapter. A null chapter list
     * gives null.
     */
    private fun getCurrentChapter(
        chapters: List<Chapter>?,
        currentChapterPosition: Long,
        isSample: Boolean,
    ): Chapter? {
        return if (isSample) {
            chapters?.firstOrNull()
        } else {
            chapters?.firstOrNull {
                val start = it.startTime
                currentChapterPosition in start..it.endTime
            }
        }
    }
}
