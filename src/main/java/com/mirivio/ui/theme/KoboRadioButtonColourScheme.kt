/*
 * Holds the single colour of a selected radio button, which is private to the class.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboRadioButtonColourScheme(
    private val selectedColour: Color
)
