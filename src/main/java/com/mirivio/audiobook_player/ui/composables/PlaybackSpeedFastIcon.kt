/*
 * Draws the fast playback-speed icon, using the vector from the current LocalKoboAudiobookIconSet,
 * the theme's secondary tint and a localized description for the increase-speed action.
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
 * Composable that displays a "Fast" icon.
 */
@Composable
fun PlaybackSpeedFastIcon() {
    // Mirrors PlaybackSpeedSlowIcon. Only the vector and the description differ, so a change to
    // the tint or size should be made in both.
    Icon(
        imageVector = ImageVector.vectorResource(
            LocalKoboAudiobookIconSet.current.fast
        ),
        contentDescription = stringResource(R.string.audiobook_player_accessibility_increase_playback_speed),
        tint = MaterialTheme.colorScheme.secondary
    )
}
