package com.mirivio.audiobook_player.ui.model

// The names the player's composables give the UI event type their callbacks carry.
typealias AudiobookPlayerEvent = AudiobookPlayerUIEvent
typealias AudioBookPlayerEvents = AudiobookPlayerUIEvent
typealias AudiobookPlayerScreenEvent = AudiobookPlayerUIEvent
