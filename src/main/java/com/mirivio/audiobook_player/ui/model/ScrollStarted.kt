package com.mirivio.audiobook_player.ui.model

// The user started dragging the time scroller at this position (seconds).
data class ScrollStarted(val position: Long) : AudiobookPlayerUIEvent
