/*
 * Holds text colours at primary, secondary, tertiary, dull and disabled levels, plus an icon
 * background ellipse colour.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboTextColorScheme(
    val primaryText: Color,
    val secondaryText: Color,
    val tertiaryText: Color,
    val iconBackgroundEllipse: Color,
    val dullTextPrimary: Color,
    val disabledText: Color
)

// Default scheme leaves every colour unspecified until a theme provides one.
val LocalKoboTextColorScheme = staticCompositionLocalOf {
    KoboTextColorScheme(
        Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified
    )
}

val LightKoboTextColorScheme = KoboTextColorScheme(Black100, Black65, PrimaryKoboRed, Black4, Black100, Black42)

val DarkKoboTextColorScheme = KoboTextColorScheme(White100, White80, White100, White8, White80, White64)
