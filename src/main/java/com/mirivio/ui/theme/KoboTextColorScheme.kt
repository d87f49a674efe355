/*
 * Holds text colours at primary, secondary, tertiary, dull and disabled levels, plus an icon
 * background ellipse colour.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboTextColorScheme(
    val primaryText: Color,
    val secondaryText: Color,
    val tertiaryText: Color,
    val iconBackgroundEllipse: Color,
    val dullTextPrimary: Color,
    val disabledText: Color
)
