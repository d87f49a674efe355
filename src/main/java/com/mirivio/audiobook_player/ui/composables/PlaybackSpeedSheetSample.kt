/*
 * Shows PlaybackSpeedBottomSheet at a fixed 550dp height with speed 1f, true, and two empty
 * lambdas, so nothing happens when the sheet is used.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable that shows a sample of the playback speed bottom sheet at normal speed.
 */
@Composable
fun PlaybackSpeedSheetSample() {
    PlaybackSpeedBottomSheet(
        Modifier.height(550.dp),
        true,
        1f,
        {},
        {}
    )
}
