/*
 * Stops audiobook playback for a content id without making the caller wait. Each invoke launches a
 * coroutine on the main dispatcher that calls the player entry point. Any Exception it throws is
 * logged as non-fatal instead of reaching the caller.
 */
package com.mirivio.android.frankie.audiobook_player.usecase

import com.garridex.readerlibrary.util.Log
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StopPlaybackIfPlayingUseCase(
    private val audiobookPlayerEntryPoint: AudiobookPlayerEntryPoint,
    private val dispatcherMain: CoroutineDispatcher
) {

    private val coroutineScope = CoroutineScope(dispatcherMain)

    operator fun invoke(contentId: String) {
        coroutineScope.launch {
            try {
                audiobookPlayerEntryPoint.stopPlaybackIfPlaying(contentId)
            } catch (e: Exception) {
                Log.nonFatal("Failed to stop playing playback: ${e.message}")
            }
        }
    }
}
