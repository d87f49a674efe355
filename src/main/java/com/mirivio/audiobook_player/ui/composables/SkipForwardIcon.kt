/*
 * Draws the skip-forward icon from the set provided through LocalKoboAudiobookIconSet, so the
 * glyph follows whichever set the composition supplies. It has a localized accessibility label.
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

@Composable
fun SkipForwardIcon() {
    // The tint is MaterialTheme's secondary color, matching SkipBackIcon, so both follow the
    // active theme.
    Icon(
        imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.skipForward),
        contentDescription = stringResource(R.string.audiobook_player_accessibility_skip_forward),
        tint = MaterialTheme.colorScheme.secondary,
    )
}
