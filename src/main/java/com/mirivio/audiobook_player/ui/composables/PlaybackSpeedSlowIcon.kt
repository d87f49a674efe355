/*
 * Draws the slow playback-speed icon, using the vector from the current LocalKoboAudiobookIconSet,
 * the theme's secondary tint and a localized description for the decrease-speed action.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.mirivio.audiobook_player.R
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet

/**
 * Composable that displays a "Slow" icon.
 */
@Composable
fun PlaybackSpeedSlowIcon() {
    // No size modifier is passed, so the size follows Icon's defaults rather than a fixed value.
    Icon(
        imageVector = ImageVector.vectorResource(
            LocalKoboAudiobookIconSet.current.slow
        ),
        contentDescription = stringResource(R.string.audiobook_player_accessibility_decrease_playback_speed),
        tint = MaterialTheme.colorScheme.secondary
    )
}
