/*
 * Holds chip container and text colours for the normal and selected states, plus a nullable
 * assist-chip border stroke.
 */
package com.mirivio.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboChipStyle(
    val containerColor: Color,
    val containerSelected: Color,
    val textColor: Color,
    val textColorSelected: Color,
    val assistChipBorder: BorderStroke?
)

fun getKoboChipStyle(isDark: Boolean): KoboChipStyle =
    if (isDark) KoboChipStyle(Color.Transparent, Color.Transparent, Color.White, Color.White, BorderStroke(1.dp, White16))
    else KoboChipStyle(Color.Transparent, Color.Transparent, Color.Black, Color.Black, BorderStroke(1.dp, Black16))

val LocalKoboChipStyle = staticCompositionLocalOf { getKoboChipStyle(false) }
