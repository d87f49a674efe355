/*
 * Colours of the audiobook player's round playback buttons: the button fill and its icon.
 */
package com.mirivio.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

data class KoboAudiobookPlayerButtonColourScheme(
    val background: Color,
    val icon: Color
)

val LocalKoboAudiobookPlayerButtonColourScheme = staticCompositionLocalOf {
    KoboAudiobookPlayerButtonColourScheme(White100, Black100)
}
