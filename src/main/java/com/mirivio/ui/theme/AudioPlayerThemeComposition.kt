/*
 * Fonts, weights and button corners the audiobook player draws with; each theme provides its own.
 */
package com.mirivio.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.mirivio.ui.button.KoboButtonCornerStyle

/**
 * As a data class, it lets a theme derive its own set from another with copy, changing only the
 * fields it needs.
 */
data class AudioPlayerThemeComposition(
    val textFontFamily: FontFamily,
    val textSerifFontFamily: FontFamily,
    val chapterTextWeight: FontWeight,
    val timeTextWeight: FontWeight,
    val cornerButtonCornerStyle: KoboButtonCornerStyle
)

/**
 * Kobo's set uses Normal weights and Square corners, and the CompositionLocal hands it out when no
 * provider exists.
 */
val KoboAudioPlayerThemeComposition = AudioPlayerThemeComposition(
    textFontFamily = FontFamily.SansSerif,
    textSerifFontFamily = FontFamily.Serif,
    chapterTextWeight = FontWeight.Normal,
    timeTextWeight = FontWeight.Normal,
    cornerButtonCornerStyle = KoboButtonCornerStyle.Square
)

/**
 * With staticCompositionLocalOf, providing a new value recomposes the whole provided subtree
 * instead of tracking individual readers.
 */
val LocalAudioPlayerThemeComposition = staticCompositionLocalOf { KoboAudioPlayerThemeComposition }
