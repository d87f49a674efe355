package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Playback speed sheet at a fixed height, pinned, at normal speed, with no-op callbacks.
internal val fixedHeightPlaybackSpeedSheet: @Composable () -> Unit = {
    PlaybackSpeedBottomSheet(
        modifier = Modifier.height(550.dp),
        isVisible = true,
        playbackSpeed = 1.0f,
        onDismissRequested = {},
        eventCallback = { _ -> },
    )
}
