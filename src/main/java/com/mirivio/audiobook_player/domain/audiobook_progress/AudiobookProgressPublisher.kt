/*
 * Streams the audiobook's overall playback progress as a StateFlow that always holds a value.
 */
package com.mirivio.audiobook_player.domain.audiobook_progress

import com.mirivio.audiobook_player.domain.model.AudiobookProgress
import kotlinx.coroutines.flow.StateFlow

interface AudiobookProgressPublisher {
    val progressStream: StateFlow<AudiobookProgress>
}
