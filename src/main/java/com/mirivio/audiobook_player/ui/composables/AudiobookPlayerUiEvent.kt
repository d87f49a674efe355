package com.mirivio.audiobook_player.ui.composables

import com.mirivio.audiobook_player.ui.model.AudiobookPlayerUIEvent

// The names some of the player's composables give the UI event type their callbacks carry.
typealias AudiobookPlayerUiEvent = AudiobookPlayerUIEvent
typealias PositionWaveViewUiEvents = AudiobookPlayerUIEvent
typealias AudiobookPlayerEvent = AudiobookPlayerUIEvent
typealias UiEvent = AudiobookPlayerUIEvent
