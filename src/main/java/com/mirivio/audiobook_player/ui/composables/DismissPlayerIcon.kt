/*
 * Composable lambda drawing the dismiss-player icon with the theme's secondary tint.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.mirivio.audiobook_player.R
import com.mirivio.ui.R as UiR

/**
 * The arrow drawable comes from com.mirivio.ui.R, aliased UiR, while the label comes from this
 * module's R; no modifier is passed, so Icon keeps its default size.
 */
internal val dismissPlayerIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(UiR.drawable.ic_arrow_down),
        contentDescription = stringResource(R.string.audiobook_player_accessibility_dismiss_player),
        tint = MaterialTheme.colorScheme.secondary,
    )
}
