/*
 * Chooses how to start playback when the player opens. A system-notification launch skips
 * everything else and reconnects with resume. Any other launch first saves the requested
 * audiobook. A configuration change then reconnects, resuming only if playback was running.
 * Otherwise the new book is compared with the one stored before the call: no stored book starts
 * playback, the same id reconnects and resumes, and a different id stops and then starts.
 */
package com.mirivio.audiobook_player.domain

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.media_controller_coordinator.MediaControllerCoordinator
import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitAudiobookPlaybackUseCase internal constructor(private val audiobookRepository: AudiobookRepository,private val mediaControllerCoordinator: MediaControllerCoordinator,private val logger: AudiobookPlayerLogger) {

    suspend operator fun invoke(
        audiobook: Audiobook? = null,
        position: Long = 0L,
        systemNotification: Boolean = false,
        configurationChange: Boolean = false,
        wasPlaying: Boolean = false
    ) {
        logger.i("frankie-audiobook-player", "Initializing audiobook playback")
        if (systemNotification) {
            logger.i("frankie-audiobook-player", "System notification init - connecting and resuming playback")
            mediaControllerCoordinator.connectAndResume()
            return
        }

        // Every path after the notification case needs a book with at least one file. An empty
        // file list throws just as a null book does.
        if (audiobook == null || audiobook.files.isEmpty()) {
            throw IllegalStateException("Audiobook and files are required if not a system notification init")
        }

        // The previous book is read before saving, so the comparison below uses what was stored
        // when the call began.
        val currentAudiobook = audiobookRepository.audiobook
        saveAudiobookToPlay(audiobook)

        // Configuration changes return before the id comparison, so they never stop or restart
        // playback. For example, with wasPlaying false only ensurePlayerConnected runs, even if
        // the ids differ.
        if (configurationChange && wasPlaying) {
            logger.i("frankie-audiobook-player", "Configuration change - was playing before, connecting and resuming playback")
            mediaControllerCoordinator.connectAndResume()
            return
        }

        if (configurationChange && !wasPlaying) {
            logger.i("frankie-audiobook-player", "Configuration change - was not playing before, connecting without resuming playback")
            mediaControllerCoordinator.ensurePlayerConnected()
            return
        }

        when {
            currentAudiobook == null -> {
                // First time playing any audiobook
                mediaControllerCoordinator.start()
                logger.i("frankie-audiobook-player", "New audiobook init - starting playback")
            }

            currentAudiobook.id == audiobook.id -> {
                // Same audiobook being played - just connect and resume
                mediaControllerCoordinator.connectAndResume()
                logger.i("frankie-audiobook-player", "Resuming same audiobook - connecting and resuming playback")
            }

            else -> {
                // Different audiobook being played - stop current and start new
                mediaControllerCoordinator.stop()
                mediaControllerCoordinator.start()
                logger.i("frankie-audiobook-player", "Switching audiobook - stopping current and starting new playback")
            }
        }
    }

    private suspend fun saveAudiobookToPlay(audiobook: Audiobook) {
        // The save runs on Dispatchers.Default rather than an injected dispatcher. The caller
        // suspends until it finishes, so the coordinator is only called after the save completes.
        withContext(Dispatchers.Default) {
            audiobookRepository.saveAudiobook(audiobook)
        }
    }
}
