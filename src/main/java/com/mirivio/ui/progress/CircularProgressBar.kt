/*
 * Draws a fixed-size circular progress indicator in the theme's primary and outlineVariant
 * colours, with caller content stacked and centred on top of it.
 */
package com.mirivio.ui.progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A ring filled to percentage (0..1) around content, which sits centred inside it.
 */
@Composable
fun CircularProgressBar(
    percentage: Float,
    iconSize: Dp,
    strokeWidth: Dp,
    content: @Composable () -> Unit,
) {
    Box(modifier = Modifier.size(iconSize), contentAlignment = Alignment.Center) {
        // The clamp keeps the ring within bounds for any input: 1.4 draws a full ring and -0.2 an
        // empty one.
        CircularProgressIndicator(
            progress = { percentage.coerceIn(0f, 1f) },
            modifier = Modifier.size(iconSize),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = strokeWidth,
            trackColor = MaterialTheme.colorScheme.outlineVariant,
        )
        // The content is drawn after the indicator, so it sits over the ring rather than beneath
        // it.
        content()
    }
}
