/*
 * Holds the snackbar background, action, text and divider colours as one immutable value.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboSnackbarColourScheme(
    val background: Color,
    val action: Color,
    val text: Color,
    val divider: Color
)
