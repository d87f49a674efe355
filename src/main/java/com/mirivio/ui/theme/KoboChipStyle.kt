/*
 * Holds chip container and text colours for the normal and selected states, plus a nullable
 * assist-chip border stroke.
 */
package com.mirivio.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color

data class KoboChipStyle private constructor(
    val containerColor: Color,
    val containerSelected: Color,
    val textColor: Color,
    val textColorSelected: Color,
    val assistChipBorder: BorderStroke?
)
