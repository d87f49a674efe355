/*
 * Holds navigation bar item colours for the selected, unselected and disabled states; only the
 * selected state has an indicator colour.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboNavigationBarItemColourScheme(
    private val selectedIconColor: Color,
    private val selectedTextColor: Color,
    private val selectedIndicatorColor: Color,
    private val unselectedIconColor: Color,
    private val unselectedTextColor: Color,
    private val disabledIconColor: Color,
    private val disabledTextColor: Color
)
