/*
 * Holds the single colour of a selected radio button, which is private to the class.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboRadioButtonColourScheme(
    private val selectedColour: Color
)

private val KoboRadioButtonLight = KoboRadioButtonColourScheme(PrimaryKoboRed)

private val KoboRadioButtonDark = KoboRadioButtonColourScheme(White100)

val LocalKoboRadioButtonColourSchemes = staticCompositionLocalOf { KoboRadioButtonLight }

fun getRadioButtonScheme(isDark: Boolean): KoboRadioButtonColourScheme =
    if (isDark) KoboRadioButtonDark else KoboRadioButtonLight
