/*
 * Groups seven named decoration colours into one value so they can be passed and compared
 * together.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboDecorationColourScheme(
    val decorationBlue: Color,
    val decorationOrange: Color,
    val decorationGrey: Color,
    val decorationRose: Color,
    val decorationRed: Color,
    val decorationPurple: Color,
    val decorationGreen: Color
)

fun getDecorationColourScheme(isDark: Boolean): KoboDecorationColourScheme =
    if (isDark) KoboDecorationColourScheme(
        Color(0xFF6FA8EC), Color(0xFFF0A35E), Color(0xFF9E9E9E), Color(0xFFE79AB0),
        Color(0xFFEF6F6F), Color(0xFFB08FE0), Color(0xFF6FCF8E)
    ) else KoboDecorationColourScheme(
        blueLight, Color(0xFFE07B20), Color(0xFF757575), Color(0xFFD8668A),
        PrimaryKoboRed, Color(0xFF7B4FC4), Color(0xFF2E9E55)
    )

val LocalKoboDecorationColourScheme = staticCompositionLocalOf { getDecorationColourScheme(false) }

// The background colour behind an audiobook cover: the cover's vibrant colour, or blueLight when
// none was taken from the cover.
fun getDecorationColour(vibrantColour: Int?): Color = vibrantColour?.let { Color(it) } ?: blueLight
