/*
 * Stops audiobook playback without making the caller wait: each call launches a coroutine on the
 * main dispatcher, and any exception from the player is logged as non-fatal instead of being
 * thrown.
 */
package com.mirivio.android.frankie.audiobook_player.usecase

import com.garridex.readerlibrary.util.Log
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StopPlaybackUseCase(
    private val audiobookPlayerEntryPoint: AudiobookPlayerEntryPoint,
    private val dispatcherMain: CoroutineDispatcher
) {
    /**
     * This scope is never cancelled in this class, so every launched stop request runs to
     * completion.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(dispatcherMain)
    operator fun invoke() {
        coroutineScope.launch {
            try {
                audiobookPlayerEntryPoint.stopPlayback()
            } catch (e: Exception) {
                Log.nonFatal("Failed to stop playback: ${e.message}")
            }
        }
    }
}
