/*
 * Declares a use case whose only dependency is the audiobook repository.
 */
package com.mirivio.audiobook_player.domain

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository

internal class GetAudiobookUseCase(private val audiobookRepository: AudiobookRepository)
