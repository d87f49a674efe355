/*
 * Turns the player's playback events into bookmark saves. While playing, a save happens at most
 * every 30 seconds, and a save that falls at least 5 minutes after the last send is also sent. Any
 * event whose state is not PLAYING saves and sends at once. The timestamps and the last event
 * persist between calls to consume. Once onStop runs, the last event is handed to a background
 * job, so its position still reaches the server after the player goes away.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.bookmark

import com.mirivio.android.audio.ui.Progress
import com.mirivio.android.audio.ui.bookmark.SignalType
import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase
import com.mirivio.android.frankie.audiobook_player.consumer.AudiobookPlayerEventStreamConsumer
import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent

class BookmarkEventStreamConsumer(
    private val saveAudiobookBookmarkUseCase: SaveAudiobookBookmarkUseCase,
    private val enqueueSaveAndSendBookmarkUseCase: EnqueueSaveAndSendBookmarkUseCase,
) : AudiobookPlayerEventStreamConsumer {

    private companion object {
        const val SAVE_SEND_INTERVAL_MS = 5 * 60 * 1000L // 5 minutes
        const val SAVE_ON_PAUSE_DELAY_INTERVAL_MS = 30 * 1000L // 30 seconds
    }

    /**
     * Updated by every call to consume, even one that did not save, and cleared by onStop.
     */
    private var previousEvent: AudiobookPlaybackEvent? = null
    private var lastBookmarkSavedTimestamp: Long? = null
    private var lastBookmarkSentTimestamp: Long? = null

    override suspend fun consume(event: AudiobookPlaybackEvent) {
        if (shouldSaveBookmark(event)) {
            // Sending is checked only when a save is due, so a send always rides on a save.
            // Example: playing, last save 31 s ago, last send 4 min ago gives SAVE only.
            val signalType = if (shouldSendBookmark(event)) {
                lastBookmarkSentTimestamp = System.currentTimeMillis()
                SignalType.SAVE_AND_SEND // both save and send the bookmark
            } else {
                SignalType.SAVE // only save the bookmark if we are not sending it
            }
            saveAudiobookBookmarkUseCase(
                contentId = event.audiobook.id,
                progress = Progress(
                    event.currentPosition,
                    event.totalDuration
                ),
                signalType = signalType
            )
            lastBookmarkSavedTimestamp = System.currentTimeMillis()
        }
        // Recorded even when the duration is zero, so onStop can enqueue a zero-duration event,
        // which the worker then rejects.
        previousEvent = event
    }

    private fun shouldSaveBookmark(event: AudiobookPlaybackEvent): Boolean {
        if (event.totalDuration == 0L) {
            // Don't save if we don't know the total duration
            return false
        }
        return when (event.playbackState) {
            PlayerPlaybackState.PLAYING -> {
                // A local copy lets the nullable mutable property be smart-cast to Long.
                val lastBookMarkSavedTimestamp = lastBookmarkSavedTimestamp
                if (lastBookMarkSavedTimestamp != null) {
                    // Example: saved 20 s ago gives 20000 < 30000, so no save; after 30 s the
                    // check passes.
                    System.currentTimeMillis() - lastBookMarkSavedTimestamp >= SAVE_ON_PAUSE_DELAY_INTERVAL_MS
                } else {
                    // don't have to wait if we haven't saved the bookmark yet
                    true
                }
            }

            else -> {
                // save the bookmark right away when the player isn't playing
                true
            }
        }
    }

    private fun shouldSendBookmark(event: AudiobookPlaybackEvent): Boolean {
        return when (event.playbackState) {
            PlayerPlaybackState.PLAYING -> {
                val lastBookMarkSentTimestamp = lastBookmarkSentTimestamp
                if (lastBookMarkSentTimestamp != null) {
                    System.currentTimeMillis() - lastBookMarkSentTimestamp >= SAVE_SEND_INTERVAL_MS // every 5 minutes
                } else {
                    true
                }
            }

            else -> true
        }
    }

    /**
     * Does nothing if no event has arrived since the last stop. The timestamps are not reset, so
     * after a restart the throttling still counts from the earlier saves.
     */
    override fun onStop() {
        previousEvent?.let { lastEvent ->
            // Save and send bookmark to server when player is removed
            enqueueSaveAndSendBookmarkUseCase(
                audiobookId = lastEvent.audiobook.id,
                currentPosition = lastEvent.currentPosition,
                totalDuration = lastEvent.totalDuration,
            )
        }
        // Cleared so that a repeated onStop does not enqueue the same bookmark twice.
        previousEvent = null
    }
}
