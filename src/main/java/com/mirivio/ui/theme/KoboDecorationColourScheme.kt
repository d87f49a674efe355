/*
 * Groups seven named decoration colours into one value so they can be passed and compared
 * together.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboDecorationColourScheme private constructor(
    val decorationBlue: Color,
    val decorationOrange: Color,
    val decorationGrey: Color,
    val decorationRose: Color,
    val decorationRed: Color,
    val decorationPurple: Color,
    val decorationGreen: Color
)
