/*
 * Suspending use case that reads the last played content id through the repository, shifting the
 * blocking preferences read onto the given IO context.
 */
package com.mirivio.android.audio.player.lastPlayed.usecase

import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

class GetLastPlayedAudiobookUseCase(
    private val lastPlayedAudiobookRepository: LastPlayedAudiobookRepository,
    private val dispatcherIO: @JvmSuppressWildcards CoroutineContext
) {

    suspend operator fun invoke(): String? {
        // Suspends the caller until the read completes on dispatcherIO; the result is null if
        // nothing was saved.
        return withContext(dispatcherIO) {
            lastPlayedAudiobookRepository.getLastPlayedAudiobook()
        }
    }
}
