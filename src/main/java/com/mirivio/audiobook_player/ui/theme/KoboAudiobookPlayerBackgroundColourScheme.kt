/*
 * Immutable value holding one background colour, compared and copied as a data class.
 */
package com.mirivio.audiobook_player.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.mirivio.ui.theme.BackgroundDark

data class KoboAudiobookPlayerBackgroundColourScheme(val background: Color)

val LocalKoboAudiobookPlayerBackgroyndColourScheme = staticCompositionLocalOf {
    KoboAudiobookPlayerBackgroundColourScheme(BackgroundDark)
}

// In dark theme the background is the dark background; in light theme the given colour.
fun getBackgroundColourScheme(backgroundColor: Color, isDarkTheme: Boolean): KoboAudiobookPlayerBackgroundColourScheme =
    if (isDarkTheme) KoboAudiobookPlayerBackgroundColourScheme(BackgroundDark)
    else KoboAudiobookPlayerBackgroundColourScheme(backgroundColor)
