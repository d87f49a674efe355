package com.mirivio.audiobook_player.ui.model

// The time scroller is being dragged; position is where it is now (seconds).
data class ScrollInProgress(val position: Long) : AudiobookPlayerUIEvent
