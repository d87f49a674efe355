/*
 * Builds a fresh Tolino player composition on each call. The serif slot is also
 * FontFamily.SansSerif, so text drawn with that slot comes out sans-serif. The weights are Medium
 * and the corners Rounded.
 */
package com.mirivio.ui.tolino.theme.schemes

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.mirivio.ui.button.KoboButtonCornerStyle
import com.mirivio.ui.theme.AudioPlayerThemeComposition

fun getTolinoAudioPlayerThemeComposition(): AudioPlayerThemeComposition = AudioPlayerThemeComposition(
    textFontFamily = FontFamily.SansSerif,
    textSerifFontFamily = FontFamily.SansSerif,
    chapterTextWeight = FontWeight.Medium,
    timeTextWeight = FontWeight.Medium,
    cornerButtonCornerStyle = KoboButtonCornerStyle.Rounded
)
