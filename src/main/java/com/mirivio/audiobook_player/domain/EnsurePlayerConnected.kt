/*
 * A use case that only asks the media controller coordinator to make sure the player is connected.
 */
package com.mirivio.audiobook_player.domain

import com.mirivio.audiobook_player.data.media_controller_coordinator.MediaControllerCoordinator

class EnsurePlayerConnected internal constructor(private val mediaControllerCoordinator: MediaControllerCoordinator) {
    operator fun invoke() {
     mediaControllerCoordinator.ensurePlayerConnected()

    }
}
