/*
 * Holds navigation bar item colours for the selected, unselected and disabled states; only the
 * selected state has an indicator colour.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboNavigationBarItemColourScheme(
    private val selectedIconColor: Color,
    private val selectedTextColor: Color,
    private val selectedIndicatorColor: Color,
    private val unselectedIconColor: Color,
    private val unselectedTextColor: Color,
    private val disabledIconColor: Color,
    private val disabledTextColor: Color
)

private val LightKoboNavigationBarItemColourScheme = KoboNavigationBarItemColourScheme(
    PrimaryKoboRed, PrimaryKoboRed, Color.Transparent, Black100, Black64, Black16, Black16
)

private val DarkKoboNavigationBarItemColourScheme = KoboNavigationBarItemColourScheme(
    White100, White100, Color.Transparent, White64, White64, White16, White16
)

// Default scheme leaves every colour unspecified until a theme provides one.
val LocalKoboNavigationBarItemColourScheme = staticCompositionLocalOf {
    KoboNavigationBarItemColourScheme(
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified
    )
}

fun getNavigationBarItemColourScheme(isDark: Boolean): KoboNavigationBarItemColourScheme =
    if (isDark) DarkKoboNavigationBarItemColourScheme else LightKoboNavigationBarItemColourScheme
