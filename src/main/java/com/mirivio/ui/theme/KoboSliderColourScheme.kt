/*
 * Holds the slider thumb colour plus the active and inactive track colours.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboSliderColourScheme(
    val thumbColor: Color,
    val activeTrackColor: Color,
    val inactiveTrackColor: Color
)
