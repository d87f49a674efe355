/*
 * Holds a checkbox's colours for the checked box, the unchecked box and the check mark.
 */
package com.mirivio.ui.theme

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboCheckboxColourScheme(
    @ColorInt private val checkedColour: Color,
    @ColorInt private val unCheckedColour: Color,
    @ColorInt private val checkMarkColour: Color,
)

fun getCheckboxScheme(isDark: Boolean): KoboCheckboxColourScheme =
    if (isDark) KoboCheckboxColourScheme(White100, White100, Black100)
    else KoboCheckboxColourScheme(PrimaryKoboRed, Black42, White100)

val LocalKoboCheckboxColourScheme = staticCompositionLocalOf { getCheckboxScheme(false) }
