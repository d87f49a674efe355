/*
 * The shared colour palette of the Compose themes (Kobo, Tolino, Thalia) and of their schemes.
 * Number suffixes are the opacity in percent (White64 is white at 64%).
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color(Long) reads 0xAARRGGBB, so the top byte is the opacity. White64 has 0xA3, which is 163 of
 * 255 or about 64%, and White8 has 0x14, which is 20 of 255 or about 8%.
 */
val White100 = Color(0xFFFFFFFF)
val White90 = Color(0xE6FFFFFF)
val White80 = Color(0xCCFFFFFF)
val White64 = Color(0xA3FFFFFF)
val White32 = Color(0x52FFFFFF)
val White24 = Color(0x3DFFFFFF)
val White16 = Color(0x29FFFFFF)
val White8 = Color(0x14FFFFFF)

/**
 * Black uses the same scale, so Black65 at 0xA6 (166) and Black64 at 0xA3 (163) differ by three
 * steps of 255.
 */
val Black100 = Color(0xFF000000)
val Black65 = Color(0xA6000000)
val Black64 = Color(0xA3000000)
val Black42 = Color(0x6B000000)
val Black16 = Color(0x29000000)
val Black12 = Color(0x1F000000)
val Black8 = Color(0x14000000)
val Black4 = Color(0x0A000000)

/**
 * KoboRed20 is PrimaryKoboRed's RGB at alpha 0x33, 51 of 255, exactly 20%. Error10 reuses that RGB
 * at 0x1A, about 10%.
 */
val PrimaryKoboRed = Color(0xFFBF0000)
val KoboRed20 = Color(0x33BF0000)

val BackgroundLight = Color(0xFFF5F5F5)
val BackgroundDark = Color(0xFF121212)
val BackgroundDarkSecondary = Color(0xFF1E1E1E)

val Error10 = Color(0x1ABF0000)
val ErrorDark = Color(0xFF3A1414)
val ErrorDarkRed = Color(0xFFFF8A80)

val TolinoBlueDark = Color(0xFF0B3D91)
val TolinoBlueLight = Color(0xFF4F8FE6)
val TaliaPrimaryDark = Color(0xFF00594F)
val TaliaPrimaryLight = Color(0xFF7FC4BB)
val blueLight = Color(0xFF4A90E2)

val DangerLight = Color(0xFFFDE2E2)
val DangerDark = Color(0xFF5C1A1A)
val WarningLight = Color(0xFFFFF1CC)
val WarningDark = Color(0xFFFFC94D)
val InformationLight = Color(0xFFE1EEFB)
val InformationDark = Color(0xFF1A3A5C)
val SuccessLight = Color(0xFFE0F4E4)
val SuccessDark = Color(0xFF1B4D2A)

val MessageBackgroundLight = Color(0xFFF0F0F0)
val MessageBackgroundDark = Color(0xFF2A2A2A)

val DarkGray1C1C1C = Color(0xFF1C1C1C)
val LightGrayCCCCCC = Color(0xFFCCCCCC)
/**
 * This has the same value as White100, fully opaque white.
 */
val LightGrayFFFFFF = Color(0xFFFFFFFF)
