/*
 * Holds the tint for an error icon, and that tint may be null.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboErrorIconColourScheme(
    val tint: Color?
)

// Only dark mode tints the error icon (white); light mode keeps the icon's own colours.
fun getErrorIconScheme(isDark: Boolean): KoboErrorIconColourScheme =
    if (isDark) KoboErrorIconColourScheme(White100) else KoboErrorIconColourScheme(null)

val LocalKoboErrorIconColourScheme = staticCompositionLocalOf { KoboErrorIconColourScheme(null) }
