/*
 * Drains the dispatcher's event channel on an IO coroutine and turns each DownloadFinished event
 * into a Finished state on the publisher. start launches a single loop job in the caller's scope,
 * and stop cancels it. The loop ends only when the job is cancelled or the channel is closed.
 */
package com.mirivio.audiobook_player.data.progressive_download

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.audiobook_player.media.MediaItemBuilder
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class DownloadEventHandler(
    private val downloadEventDispatcher: DownloadEventDispatcher,
    private val audiobookRepository: AudiobookRepository,
    private val player: AudiobookPlayer,
    private val mediaItemBuilder: MediaItemBuilder,
    private val downloadStatePublisher: DownloadStatePublisher
) : LifecycleAwareComponent {
    private var handlerJob: Job? = null

    override fun start(scope: CoroutineScope) {
        // A repeated start while the loop is running does nothing, so two loops never compete for
        // events.
        if (handlerJob?.isActive == true) return
        handlerJob = (scope + Dispatchers.IO).launch {
            // Suspends until the next event arrives, and each event is received by this loop only
            // once.
            for (event in downloadEventDispatcher.eventChannel) {
                try {
                    handleEvent(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private suspend fun handleEvent(event: DownloadEvent) = when (event) {
        DownloadEvent.DownloadFinished -> {
            downloadStatePublisher.publish(DownloadState.Finished)
        }
    }

    override fun stop() {
        handlerJob?.cancel()
        // Clearing the job lets a later start launch a fresh loop.
        handlerJob = null
    }
}
