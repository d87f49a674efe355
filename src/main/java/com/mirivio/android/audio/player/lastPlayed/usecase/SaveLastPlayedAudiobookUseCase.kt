/*
 * Suspending use case that saves a content id through the repository, running the synchronous
 * preferences commit on the given IO context.
 */
package com.mirivio.android.audio.player.lastPlayed.usecase

import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

class SaveLastPlayedAudiobookUseCase(
    private val lastPlayedAudiobookRepository: LastPlayedAudiobookRepository,
    private val dispatcherIO: @JvmSuppressWildcards CoroutineContext
) {

    suspend operator fun invoke(contentId: String) {
        // The caller resumes only after the commit has finished on dispatcherIO.
        withContext(dispatcherIO) {
            lastPlayedAudiobookRepository.saveLastPlayedAudiobook(contentId)
        }
    }
}
