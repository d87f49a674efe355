/*
 * Renders a Material snackbar whose container, text and action colours come from the snackbar
 * colour scheme that the surrounding theme provides. The given padding insets it from both screen
 * edges.
 */
package com.mirivio.ui.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.mirivio.ui.theme.LocalKoboSnackbarColourScheme

/**
 * A snackbar in the theme's snackbar colours with one action; no action button when actionLabel
 * is empty.
 */
@Composable
fun KoboSnackbar(
    text: String,
    actionLabel: String,
    screenEdgePadding: Dp,
    onActionClicked: () -> Unit,
) {
    val colours = LocalKoboSnackbarColourScheme.current
    Snackbar(
        modifier = Modifier.padding(horizontal = screenEdgePadding),
        containerColor = colours.background,
        contentColor = colours.text,
        action = if (actionLabel.isEmpty()) null else {
            { TextButton(onClick = onActionClicked) { Text(text = actionLabel, color = colours.action) } }
        },
    ) {
        Text(text = text)
    }
}
