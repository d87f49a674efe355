/*
 * Merges five playback streams (player state, speed, chapter progress, overall progress and sleep
 * timer) with the audiobook stored in the repository into one AudiobookPlaybackEvent, and pushes
 * each valid event to the sink. start launches this pipeline in the caller's scope and stop
 * cancels it. The last event pushed is kept, so that when the repository has no audiobook an ENDED
 * copy of it can still be sent. Cover colours are looked up asynchronously and cached per URL, so
 * building an event never waits on a colour lookup.
 */
package com.mirivio.audiobook_player.data.service

import androidx.compose.ui.graphics.toArgb
import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.audiobookplayer_playback_state.AudiobookPlayerPlaybackStatePublisher
import com.mirivio.audiobook_player.domain.audiobook_chapter.AudiobookChapterPublisher
import com.mirivio.audiobook_player.domain.audiobook_playback_speed.AudiobookPlaybackSpeedPublisher
import com.mirivio.audiobook_player.domain.audiobook_progress.AudiobookProgressPublisher
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState
import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSink
import com.mirivio.audiobook_player.domain.sleep_timer.AudiobookSleepTimer
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import com.mirivio.audiobook_player.output_event.playback.isValid
import com.mirivio.ui.image.GetVibrantColourFromUrlUseCase
import com.mirivio.ui.theme.blueLight

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PlaybackEventCombiner(
    private val playerPlaybackStatePublisher: AudiobookPlayerPlaybackStatePublisher,
    private val playbackSpeedPublisher: AudiobookPlaybackSpeedPublisher,
    private val chapterPublisher: AudiobookChapterPublisher,
    private val progressPublisher: AudiobookProgressPublisher,
    private val sleepTimer: AudiobookSleepTimer,
    private val audiobookRepository: AudiobookRepository,
    private val vibrantColourFromUrlUseCase: GetVibrantColourFromUrlUseCase,
    private val sink: PlaybackEventSink,
    private val logger: AudiobookPlayerLogger
) : LifecycleAwareComponent {

    private var combiningJob: Job? = null
    /**
     * Written only in onEach, after the null and validity filters, so it holds the most recent
     * event the sink has received, or null once the ENDED copy has been sent.
     */
    private var lastValidEvent: AudiobookPlaybackEvent? = null
    /**
     * Keyed by the nullable cover URL, so a null URL also gets a single cached lookup. Only a
     * failed lookup is removed, when the pipeline retries, and stop leaves entries in place.
     */
    private val colorJobMap = mutableMapOf<String?, Deferred<Int?>>()

    override fun start(scope: CoroutineScope) {
        // Calling start again while the pipeline runs is a no-op, so there is never more than one
        // collector feeding the sink.
        if (combiningJob?.isActive == true) return

        var endedCopy: AudiobookPlaybackEvent? = null
        combiningJob = combine(
            playerPlaybackStatePublisher.playbackStateStream,
            playbackSpeedPublisher.playbackSpeedStream,
            chapterPublisher.chapterProgressStream,
            progressPublisher.progressStream,
            sleepTimer.sleepTimerEventStream
        ) { state, speed, chapterProgress, audiobookPlayerProgress, sleepTimer ->
            logger.i("frankie-audiobook-player", "Combining streams")
            // Read again on every emission from any of the five streams, so a change to the stored
            // audiobook shows up only when one of them emits.
            val stored = audiobookRepository.getAudiobookFromDataStore()
            if (stored == null) {
                // No audiobook any more: report the last event once as ended
                lastValidEvent?.let {
                    lastValidEvent = null
                    // Clearing the field before returning means that a following emission with no
                    // audiobook returns null, which filterNotNull drops, unless onEach has stored
                    // a newer event first.
                    return@combine it.copy(playbackState = PlayerPlaybackState.ENDED).also { ended -> endedCopy = ended }
                }
                return@combine null
            }

            // For a new URL this returns the default colour because the lookup has only just
            // started. Later emissions get the real colour once it has completed.
            val vibrantColour = getCoverImageVibrantColour(scope, stored.coverImageUrl)
            logger.i("frankie-audiobook-player", "Finished combining to create playback event")
            AudiobookPlaybackEvent(
                stored,
                state,
                stored.chapters,
                chapterProgress,
                audiobookPlayerProgress.currentPosition,
                audiobookPlayerProgress.totalDuration,
                speed,
                sleepTimer,
                vibrantColour
            )
        }
            .filterNotNull()
            .filter { it.isValid }
            .retry { throwable ->
                logger.nonFatal("frankie-audiobook-player", "Error combining playback event streams", throwable)
                // A failed colour lookup is dropped, so the retried pass starts it again instead
                // of failing on it forever.
                colorJobMap.values.removeAll { it.isCancelled }
                true
            }
            .onEach {
                lastValidEvent = it.takeUnless { event -> event === endedCopy }
                sink.updateEvent(it)
                logger.i("frankie-audiobook-player", "Emitted playback event: $it")
            }
            .launchIn(scope)
    }

    // Starts the colour lookup once per URL; falls back to the default colour until it has completed
    private suspend fun getCoverImageVibrantColour(
        coroutineScope: CoroutineScope,
        coverImageUrl: String
    ): Int {
        // The async lookup runs in the caller's scope, not in combiningJob, so cancelling the
        // pipeline does not cancel it.
        val deferred = colorJobMap.getOrPut(coverImageUrl) {
            coroutineScope.async { vibrantColourFromUrlUseCase.invoke(coverImageUrl) }
        }.takeIf { it.isCompleted }

        // await on a completed Deferred returns at once. A null colour also falls back to
        // blueLight.
        return deferred?.await() ?: blueLight.toArgb()
    }

    override fun stop() {
        // Setting the job to null afterwards lets a later start relaunch the pipeline.
        combiningJob?.cancel()
        combiningJob = null
    }
}
