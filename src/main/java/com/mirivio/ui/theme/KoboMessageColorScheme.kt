/*
 * Holds the background and text colours for a message as one value.
 */
package com.mirivio.ui.theme

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboMessageColorScheme(
    @ColorInt private val messageBackgroundColor: Color,
    @ColorInt private val messageTextColor: Color
)

private val LightKoboMessageColorScheme = KoboMessageColorScheme(MessageBackgroundLight, Black100)

private val DarkKoboMessageColorScheme = KoboMessageColorScheme(MessageBackgroundDark, White100)

val LocalKoboMessageColorScheme = staticCompositionLocalOf { LightKoboMessageColorScheme }

fun getMessageColorScheme(isDark: Boolean): KoboMessageColorScheme =
    if (isDark) DarkKoboMessageColorScheme else LightKoboMessageColorScheme
