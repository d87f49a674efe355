/*
 * Subscribes to the audiobook playback event stream and hands each non-null event to every
 * registered consumer in parallel. It waits for all consumers to finish before it takes the next
 * event. start launches one collecting coroutine on the IO dispatcher in the caller's scope and
 * keeps its Job. stop calls onStop on each consumer, then cancels and clears that Job so that a
 * later start can launch a fresh collector.
 */
package com.mirivio.android.frankie.audiobook_player.impl

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.frankie.audiobook_player.consumer.AudiobookPlayerEventStreamConsumer
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.plus

class LegacyLifecycleAwareComponentConsumer(
    private val audiobookPlayerEntryPoint: AudiobookPlayerEntryPoint,
    private val audiobookPlayerEventStreamConsumers: Array<AudiobookPlayerEventStreamConsumer>,
) : LifecycleAwareComponent {

    private var consumerJob: Job? = null
    private val tag: String = LegacyLifecycleAwareComponentConsumer::class.java.simpleName

    override fun start(scope: CoroutineScope) {
        // A second start while the collector is still running does nothing, so events are not
        // delivered twice; after stop, or once the job has ended, start launches a new one.
        if (consumerJob?.isActive == true) return

        consumerJob = scope.plus(Dispatchers.IO).launch(CoroutineName(tag)) {
            audiobookPlayerEntryPoint.audiobookPlaybackEventStream
                .filterNotNull()
                .collect { event ->
                    Log.i(tag, "Started processing event: $event")

                    // Each consumer handles the event concurrently; failures are logged and don't stop the others.
                    val deferredConsumeEventJobs = audiobookPlayerEventStreamConsumers.map { consumer ->
                        async {
                            try {
                                consumer.consume(event)
                            } catch (e: Exception) {
                                // The failing consumer's Deferred still completes normally, so an
                                // exception from one consumer never makes awaitAll below throw.
                                Log.nonFatal("Error consuming playback event: ${e.message}")
                            }
                        }
                    }

                    // Because collect suspends here, the next event is taken only after every
                    // consumer has handled this one, so each consumer sees events in stream order.
                    deferredConsumeEventJobs.awaitAll()
                    Log.i(tag, "Finished processing event: $event")
                }
        }
    }

    override fun stop() {
        audiobookPlayerEventStreamConsumers.forEach { it.onStop() }
        consumerJob?.cancel()
        consumerJob = null
    }
}
