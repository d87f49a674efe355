/*
 * Builds the themed environment for composables: ThaliaTheme folds the dark-mode and high-contrast
 * flags into one isDarkTheme choice. That choice picks one of two fixed Material 3 color schemes,
 * tints the Activity status bar and is passed to every custom scheme getter. The custom schemes
 * are published as composition locals, with MaterialTheme nested inside that provider, so content
 * sees both. The two private schemes are built once when the file loads and are only read
 * afterwards.
 */
package com.mirivio.ui.thalia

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

import com.mirivio.ui.icons.LocalKoboAudiobookIconSet as localKoboAudiobookIconSet
import com.mirivio.ui.thalia.schemes.getAudioPlayerButtonColourScheme
import com.mirivio.ui.thalia.schemes.getAudioPlayerTimePluralResources
import com.mirivio.ui.thalia.schemes.getCheckboxScheme
import com.mirivio.ui.thalia.schemes.getErrorIconScheme
import com.mirivio.ui.thalia.schemes.getMessagingSchemes
import com.mirivio.ui.thalia.schemes.getNavigationBarItemColourScheme
import com.mirivio.ui.thalia.schemes.getOverlayScheme
import com.mirivio.ui.thalia.schemes.getRadioButtonScheme
import com.mirivio.ui.thalia.schemes.getSnackbarScheme
import com.mirivio.ui.thalia.schemes.getThaliaButtonSchemes
import com.mirivio.ui.thalia.schemes.getThaliaChipStyle
import com.mirivio.ui.thalia.schemes.getThaliaColorScheme
import com.mirivio.ui.thalia.schemes.getThaliaSliderColorScheme
import com.mirivio.ui.thalia.schemes.thaliaAudioPlayerThemeComposition
import com.mirivio.ui.theme.KoboDarkMode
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
import com.mirivio.ui.theme.LightKoboTextColorScheme as lightKoboTextColorScheme
import com.mirivio.ui.theme.LocalAudioPlayerThemeComposition as localAudioPlayerThemeComposition
import com.mirivio.ui.theme.LocalAudioPlayerTimePluralResources as localAudioPlayerTimePluralResources
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerButtonColourScheme as localKoboAudiobookPlayerButtonColourScheme
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerOverlayColourScheme as localKoboAudiobookPlayerOverlayColourScheme
import com.mirivio.ui.theme.LocalKoboButtonColourSchemes as localKoboButtonColourSchemes
import com.mirivio.ui.theme.LocalKoboCheckboxColourScheme as localKoboCheckboxColourScheme
import com.mirivio.ui.theme.LocalKoboChipStyle as localKoboChipStyle
import com.mirivio.ui.theme.LocalKoboDarkMode as localKoboDarkMode
import com.mirivio.ui.theme.LocalKoboDecorationColourScheme as localKoboDecorationColourScheme
import com.mirivio.ui.theme.LocalKoboErrorIconColourScheme as localKoboErrorIconColourScheme
import com.mirivio.ui.theme.LocalKoboMessagingSchemes as localKoboMessagingSchemes
import com.mirivio.ui.theme.LocalKoboNavigationBarItemColourScheme as localKoboNavigationBarItemColourScheme
import com.mirivio.ui.theme.LocalKoboRadioButtonColourSchemes as localKoboRadioButtonColourSchemes
import com.mirivio.ui.theme.LocalKoboSliderColourScheme as localKoboSliderColourScheme
import com.mirivio.ui.theme.LocalKoboSnackbarColourScheme as localKoboSnackbarColourScheme
import com.mirivio.ui.theme.LocalKoboTextColorScheme as localKoboTextColorScheme
import com.mirivio.ui.theme.PrimaryKoboRed as primaryKoboRed
import com.mirivio.ui.theme.TaliaPrimaryDark as taliaPrimaryDark
import com.mirivio.ui.theme.TaliaPrimaryLight as taliaPrimaryLight
import com.mirivio.ui.theme.White100 as white100
import com.mirivio.ui.theme.White16 as white16
import com.mirivio.ui.theme.White32 as white32
import com.mirivio.ui.theme.White64 as white64
import com.mirivio.ui.theme.White90 as white90

/**
 * Dark palette: secondary and tertiary are the inverse of the light scheme (white secondary, black
 * tertiary) while primary roles match it. Background and the lower surface tiers use
 * backgroundDark, the higher tiers use backgroundDarkSecondary, and surface itself is black100.
 */
private val ThaliaDarkColorScheme = darkColorScheme(
    primary = taliaPrimaryDark,
    onPrimary = white100,                // white
    primaryContainer = taliaPrimaryLight,
    onPrimaryContainer = taliaPrimaryDark,
    inversePrimary = taliaPrimaryDark,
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
    surfaceContainer = backgroundDark,
    surfaceContainerHigh = backgroundDarkSecondary,
    surfaceContainerHighest = backgroundDarkSecondary,
    surfaceContainerLow = backgroundDark,
    surfaceContainerLowest = backgroundDark,
    surfaceDim = backgroundDark,
)

/**
 * Light palette: every surfaceContainer tier and surfaceDim collapse to backgroundLight, while
 * background, surface and surfaceBright stay white100, so containers differ from the plain
 * background only through backgroundLight.
 */
private val ThaliaLightColorScheme = lightColorScheme(
    primary = taliaPrimaryDark,
    onPrimary = white100,                // white
    primaryContainer = taliaPrimaryLight,
    onPrimaryContainer = taliaPrimaryDark,
    inversePrimary = taliaPrimaryDark,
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
    surfaceContainer =  backgroundLight,
    surfaceContainerHigh = backgroundLight,
    surfaceContainerHighest = backgroundLight,
    surfaceContainerLow =  backgroundLight,
    surfaceContainerLowest = backgroundLight,
    surfaceDim = backgroundLight,
)

/**
 * Custom theme that provides the Kobo composition locals wrapped with MaterialTheme
 *
 * @param isDarkModeEnabled enable dark mode
 * @param isHighContrastEnabled forces the dark colors, like dark mode
 * @param content the content wrapped inside theme colors
 */
@Composable
fun ThaliaTheme(
    isDarkModeEnabled: Boolean = isSystemInDarkTheme(),
    isHighContrastEnabled: Boolean = false,
    content: @Composable () -> Unit
) {
    // High contrast has no palette of its own and reuses the dark one. Example: isDarkModeEnabled
    // = false with isHighContrastEnabled = true gives isDarkTheme = true, so the dark schemes, the
    // dark status bar and KoboDarkMode(true) are all used; only both false yields the light theme.
    val isDarkTheme = isDarkModeEnabled || isHighContrastEnabled
    // Both selections read the same flag, so Material colors and text colors are never mixed
    // between light and dark.
    val colorScheme = if (isDarkTheme) ThaliaDarkColorScheme else ThaliaLightColorScheme
    val textColorScheme = if (isDarkTheme) darkKoboTextColorScheme else lightKoboTextColorScheme

    // The window is reachable only when the context is an Activity; for any other Context type the
    // status bar step is skipped and only the composition locals below are set.
    val context = LocalContext.current
    if (context is Activity) {
        val window = context.window
        // The WindowCompat insets controller exposes the status bar icon appearance that is set
        // after the color.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        // The bar takes the chosen scheme's background so it matches the screen behind it:
        // white100 in light mode, backgroundDark in dark mode.
        window.statusBarColor = colorScheme.background.toArgb()
        // appearance of the bar icons and text
        // if the background is light then this becomes true (dark color icons)
        insetsController.isAppearanceLightStatusBars = !isDarkTheme
    }
    // Every getter receives the same isDarkTheme, keeping all custom schemes in step with the
    // Material palette. localKoboDarkMode reports isDarkTheme rather than isDarkModeEnabled, so
    // consumers also see dark mode under high contrast. The audio player composition, the icon set
    // and the time plural resources take no flag and are the same in both modes.
    CompositionLocalProvider(
        localKoboDarkMode provides KoboDarkMode(isDarkMode = isDarkTheme),
        localKoboTextColorScheme provides textColorScheme,
        localKoboButtonColourSchemes provides getThaliaButtonSchemes(isDarkTheme),
        localKoboMessagingSchemes provides getMessagingSchemes(isDarkTheme),
        localKoboSnackbarColourScheme provides getSnackbarScheme(isDarkTheme),
        localKoboErrorIconColourScheme provides getErrorIconScheme(isDarkTheme),
        localKoboNavigationBarItemColourScheme provides getNavigationBarItemColourScheme(isDarkTheme),
        localKoboDecorationColourScheme provides getThaliaColorScheme(isDarkTheme),
        localKoboRadioButtonColourSchemes provides getRadioButtonScheme(isDarkTheme),
        localKoboCheckboxColourScheme provides getCheckboxScheme((isDarkTheme)),
        localKoboChipStyle provides getThaliaChipStyle(isDarkTheme),
        localKoboSliderColourScheme provides getThaliaSliderColorScheme(isDarkTheme),
        localAudioPlayerThemeComposition provides thaliaAudioPlayerThemeComposition,
        localKoboAudiobookIconSet provides koboAudiobookIconsTalia,
        localKoboAudiobookPlayerButtonColourScheme provides getAudioPlayerButtonColourScheme(isDarkTheme),
        localKoboAudiobookPlayerOverlayColourScheme provides getOverlayScheme(isDarkTheme),
        localAudioPlayerTimePluralResources provides getAudioPlayerTimePluralResources(),
    ) {
        // MaterialTheme is innermost, wrapping content directly with the selected color scheme and
        // thaliaTypography, which does not change with dark mode.
        MaterialTheme(
            colorScheme = colorScheme,
            typography = thaliaTypography,
            content = content
        )
    }
}
