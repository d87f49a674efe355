/*
 * Thalia's player text and corners use the same sans-serif and serif families as the Kobo default,
 * but with SemiBold chapter and time weights and Rounded corner buttons.
 */
package com.mirivio.ui.thalia.schemes

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.mirivio.ui.button.KoboButtonCornerStyle
import com.mirivio.ui.theme.AudioPlayerThemeComposition

val thaliaAudioPlayerThemeComposition = AudioPlayerThemeComposition(
    textFontFamily = FontFamily.SansSerif,
    textSerifFontFamily = FontFamily.Serif,
    chapterTextWeight = FontWeight.SemiBold,
    timeTextWeight = FontWeight.SemiBold,
    cornerButtonCornerStyle = KoboButtonCornerStyle.Rounded
)
