/*
 * Declares a resume use case whose internal constructor receives the audiobook repository and the
 * media controller coordinator.
 */
package com.mirivio.audiobook_player.domain

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.media_controller_coordinator.MediaControllerCoordinator

class ResumeAudiobookUseCase internal constructor(private val audiobookRepository: AudiobookRepository,private val mediaControllerCoordinator: MediaControllerCoordinator)
