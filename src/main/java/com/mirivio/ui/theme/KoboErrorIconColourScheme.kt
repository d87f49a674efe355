/*
 * Holds the tint for an error icon, and that tint may be null.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboErrorIconColourScheme private constructor(
    val tint: Color?
)
