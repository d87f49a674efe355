/*
 * Picks one of two fixed colour palettes from a single dark flag and hands it, with the shared
 * typography, to MaterialTheme for the content. The flag is the system dark setting unless
 * forceDark overrides it. The same boolean drives every Kobo-specific scheme getter, so Material
 * colours and the custom locals never disagree. When the composition sits in an Activity, the
 * status bar colour and icon contrast are also set from the chosen palette's background.
 */
package com.mirivio.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import com.mirivio.ui.icons.KoboAudiobookIconsDefault
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet
import com.mirivio.ui.theme.BackgroundDark as backgroundDark
import com.mirivio.ui.theme.BackgroundDarkSecondary as backgroundDarkSecondary
import com.mirivio.ui.theme.BackgroundLight as backgroundLight
import com.mirivio.ui.theme.Black100 as black100
import com.mirivio.ui.theme.Black12 as black12
import com.mirivio.ui.theme.Black16 as black16
import com.mirivio.ui.theme.Black42 as black42
import com.mirivio.ui.theme.Black64 as black64
import com.mirivio.ui.theme.Black8 as black8
import com.mirivio.ui.theme.DarkKoboTextColorScheme as darkKoboTextColorScheme
import com.mirivio.ui.theme.Error10 as error10
import com.mirivio.ui.theme.ErrorDark as errorDark
import com.mirivio.ui.theme.ErrorDarkRed as errorDarkRed
import com.mirivio.ui.theme.KoboRed20 as koboRed20
import com.mirivio.ui.theme.LightKoboTextColorScheme as lightKoboTextColorScheme
import com.mirivio.ui.theme.PrimaryKoboRed as primaryKoboRed
import com.mirivio.ui.theme.White100 as white100
import com.mirivio.ui.theme.White16 as white16
import com.mirivio.ui.theme.White32 as white32
import com.mirivio.ui.theme.White64 as white64
import com.mirivio.ui.theme.White90 as white90

/**
 * Dark palette: secondary and tertiary swap roles relative to the light one (white secondary,
 * black tertiary). Every surfaceContainer level resolves to backgroundDark or
 * backgroundDarkSecondary, so elevated containers only step between those two tones.
 */
private val KoboDarkColorScheme =
    darkColorScheme(
        primary = primaryKoboRed,
        onPrimary = white100,
        primaryContainer = koboRed20,
        onPrimaryContainer = primaryKoboRed,
        inversePrimary = primaryKoboRed,
        secondary = white100,
        onSecondary = black100,
        secondaryContainer = white90,
        onSecondaryContainer = black100,
        tertiary = black100,
        onTertiary = white100,
        tertiaryContainer = black8,
        onTertiaryContainer = black100,
        background = backgroundDark,
        onBackground = white100,
        surface = black100,
        onSurface = white100,
        onSurfaceVariant = white64,
        inverseSurface = white100,
        inverseOnSurface = black100,
        error = errorDark,
        onError = errorDarkRed,
        errorContainer = errorDark,
        onErrorContainer = errorDarkRed,
        outline = white16,
        outlineVariant = white32,
        scrim = black42,
        surfaceBright = backgroundDarkSecondary,
        surfaceDim = backgroundDark,
        surfaceContainer = backgroundDark,
        surfaceContainerHigh = backgroundDarkSecondary,
        surfaceContainerHighest = backgroundDarkSecondary,
        surfaceContainerLow = backgroundDark,
        surfaceContainerLowest = backgroundDark
    )

/**
 * Light palette: surfaceDim and all surfaceContainer levels share backgroundLight, so components
 * that pick a container level by elevation look the same at every level; only surface and
 * surfaceBright stay white100.
 */
private val KoboLightColorScheme =
    lightColorScheme(
        primary = primaryKoboRed,
        onPrimary = white100,
        primaryContainer = koboRed20,
        onPrimaryContainer = primaryKoboRed,
        inversePrimary = primaryKoboRed,
        secondary = black100,
        onSecondary = white100,
        secondaryContainer = black8,
        onSecondaryContainer = black100,
        tertiary = white100,
        onTertiary = black100,
        tertiaryContainer = white90,
        onTertiaryContainer = black100,
        background = white100,
        onBackground = black100,
        surface = white100,
        onSurface = black100,
        onSurfaceVariant = black64,
        inverseSurface = black100,
        inverseOnSurface = white100,
        error = error10,
        onError = primaryKoboRed,
        errorContainer = error10,
        onErrorContainer = primaryKoboRed,
        outline = black16,
        outlineVariant = black12,
        scrim = black16,
        surfaceBright = white100,
        surfaceDim = backgroundLight,
        surfaceContainer = backgroundLight,
        surfaceContainerHigh = backgroundLight,
        surfaceContainerHighest = backgroundLight,
        surfaceContainerLow = backgroundLight,
        surfaceContainerLowest = backgroundLight
    )

@Composable
fun KoboTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    forceDark: Boolean = false,
    content: @Composable () -> Unit
) {
    // Logical OR: darkTheme=false with forceDark=true gives true, and darkTheme=true wins whatever
    // forceDark is. Despite its name, this value includes the forced override and is the single
    // switch for every scheme below.
    val isSystemInDarkTheme = darkTheme || forceDark
    val colorScheme =
        when {
            isSystemInDarkTheme -> KoboDarkColorScheme
            else -> KoboLightColorScheme
        }

    // Text colours are not part of Material's ColorScheme, so they are chosen separately from the
    // same flag and published through LocalKoboTextColorScheme.
    val textColorScheme = when {
        isSystemInDarkTheme -> darkKoboTextColorScheme
        else -> lightKoboTextColorScheme
    }

    // Tint the status bar to match the theme background when hosted in an Activity
    val context = LocalContext.current
    // When LocalContext is not an Activity, the window is left untouched and only the Compose
    // theme applies. This block runs on every composition of KoboTheme and rewrites the window
    // each time.
    if (context is Activity) {
        val window = context.window
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // The status bar takes the palette background: backgroundDark in dark mode, white100 in
        // light mode.
        window.statusBarColor = colorScheme.background.toArgb()
        // Light status bars mean dark icons, so icons are dark on the white light-mode bar and
        // light on the dark one.
        windowInsetsController.isAppearanceLightStatusBars = !isSystemInDarkTheme
    }

    // Every provider gets the same flag, so custom components match the MaterialTheme below; the
    // audio player composition and audiobook icon set are the same objects in both modes.
    CompositionLocalProvider(
        LocalKoboDarkMode provides KoboDarkMode(isDarkMode = isSystemInDarkTheme),
        LocalKoboTextColorScheme provides textColorScheme,
        LocalKoboButtonColourSchemes provides getButtonSchemes(isSystemInDarkTheme),
        LocalKoboMessagingSchemes provides getMessagingSchemes(isSystemInDarkTheme),
        LocalKoboSnackbarColourScheme provides getSnackbarScheme(isSystemInDarkTheme),
        LocalKoboErrorIconColourScheme provides getErrorIconScheme(isSystemInDarkTheme),
        LocalKoboNavigationBarItemColourScheme provides getNavigationBarItemColourScheme(isSystemInDarkTheme),
        LocalKoboDecorationColourScheme provides getDecorationColourScheme(isSystemInDarkTheme),
        LocalKoboRadioButtonColourSchemes provides getRadioButtonScheme(isSystemInDarkTheme),
        LocalKoboCheckboxColourScheme provides getCheckboxScheme(isSystemInDarkTheme),
        LocalKoboChipStyle provides getKoboChipStyle(isSystemInDarkTheme),
        LocalKoboSliderColourScheme provides getSliderColorScheme(isSystemInDarkTheme),
        LocalKoboMessageColorScheme provides getMessageColorScheme(isSystemInDarkTheme),
        LocalAudioPlayerThemeComposition provides KoboAudioPlayerThemeComposition,
        LocalKoboAudiobookIconSet provides KoboAudiobookIconsDefault
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = getTypography(),
            content = content
        )
    }

}

object KoboTheme {
    val colorScheme: KoboTextColorScheme
        @Composable get() = LocalKoboTextColorScheme.current
}
