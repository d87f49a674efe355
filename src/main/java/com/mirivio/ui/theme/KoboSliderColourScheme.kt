/*
 * Holds the slider thumb colour plus the active and inactive track colours.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboSliderColourScheme(
    val thumbColor: Color,
    val activeTrackColor: Color,
    val inactiveTrackColor: Color
)

// The fallback uses TolinoBlueDark, so a slider outside any provider looks different from a themed one.
val LocalKoboSliderColourScheme = staticCompositionLocalOf {
    KoboSliderColourScheme(TolinoBlueDark, TolinoBlueDark, Black12)
}

fun getSliderColorScheme(isDark: Boolean): KoboSliderColourScheme =
    if (isDark) KoboSliderColourScheme(White100, PrimaryKoboRed, White24)
    else KoboSliderColourScheme(White100, PrimaryKoboRed, Black12)
