/*
 * Holds the snackbar background, action, text and divider colours as one immutable value.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboSnackbarColourScheme(
    val background: Color,
    val action: Color,
    val text: Color,
    val divider: Color
)

val LocalKoboSnackbarColourScheme = staticCompositionLocalOf {
    KoboSnackbarColourScheme(DarkGray1C1C1C, White100, LightGrayCCCCCC, LightGrayFFFFFF)
}

private val KoboSnackbarLight = KoboSnackbarColourScheme(DarkGray1C1C1C, White100, LightGrayCCCCCC, LightGrayFFFFFF)

private val KoboSnackbarDark = KoboSnackbarColourScheme(White100, PrimaryKoboRed, Black100, Color.Gray)

fun getSnackbarScheme(isDark: Boolean): KoboSnackbarColourScheme =
    if (isDark) KoboSnackbarDark else KoboSnackbarLight
