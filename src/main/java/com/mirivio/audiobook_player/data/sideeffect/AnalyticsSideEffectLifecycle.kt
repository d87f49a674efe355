/*
 * Turns the playback event stream into analytics play and pause calls by comparing each event with
 * the one before it. start launches one collector on the Default dispatcher and ignores repeat
 * calls while that collector is active. stop cancels it and clears the job, so a later start
 * launches a fresh collector.
 */
package com.mirivio.audiobook_player.data.sideeffect

import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSource
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import com.mirivio.audiobook_player.output_event.playback.isPlaying
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.scan

private const val TAG = "frankie-audiobook-player"

class AnalyticsSideEffectLifecycle(
    private val eventStream: PlaybackEventSource,
    private val analyticsSideEffect: AnalyticsSideEffect,
    private val logger: AudiobookPlayerLogger,
) : LifecycleAwareComponent {

    private var job: Job? = null

    /**
     * Seed value for scan, which emits it before any event; the collector skips this all-null
     * pair.
     */
    private val initial: Pair<AudiobookPlaybackEvent?, AudiobookPlaybackEvent?> =
        null to null

    override fun start(scope: CoroutineScope) {
        if (job?.isActive == true) return

        job = scope.launch(Dispatchers.Default + CoroutineName("AnalyticsSideEffectLifecycle")) {
            eventStream.playbackEventStream
                // Pair each event with the one before it
                .scan(initial) { acc, new ->
                    val prev = acc.second
                    // Slides the window by one, e.g. after events A then B the pair becomes (A,
                    // B).
                    prev to new
                }
                .collect { (old, new) ->
                    if (old == null && new == null) return@collect
                    // The first real event has no predecessor, so it is always reported as a start
                    // of play.
                    if (old == null && new != null) {
                        analyticsSideEffect.play(new)
                        return@collect
                    }
                    if (old == null) return@collect

                    logger.i(TAG, "Starting analytics side effect check")

                    // Same audiobook: only a change in playing state is reported, and events that
                    // keep the same state send nothing.
                    if (old.audiobook.id == new?.audiobook?.id) {
                        if (old.isPlaying && !new.isPlaying) {
                            analyticsSideEffect.pause(new)
                            logger.i(TAG, "Finished analytics side effect check")
                            return@collect
                        }
                        if (!old.isPlaying && new.isPlaying) {
                            analyticsSideEffect.play(new)
                        }
                        logger.i(TAG, "Finished analytics side effect check")
                        return@collect
                    }

                    // Different audiobook: the old book is paused even if it was not playing, then
                    // the new one is played, e.g. A followed by B gives pause(A), play(B).
                    analyticsSideEffect.pause(old)
                    new?.let { analyticsSideEffect.play(new) }
                    logger.i(TAG, "Finished analytics side effect check")
                }
        }
    }

    override fun stop() {
        job?.cancel()
        job = null
    }
}
