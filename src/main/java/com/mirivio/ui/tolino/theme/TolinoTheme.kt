/*
 * Builds the app-wide Compose theme from two Material 3 colour schemes, one light and one dark.
 * TolinoTheme reduces the dark-theme and high-contrast flags to a single darkMode value. That
 * value picks the Material scheme and the text scheme, sets the status bar colour and icon tint on
 * the hosting Activity, and is passed to every scheme getter feeding the composition locals. The
 * content is then wrapped in MaterialTheme, so it can read both the Material values and the custom
 * locals.
 */
package com.mirivio.ui.tolino.theme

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
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet
import com.mirivio.ui.theme.BackgroundDark
import com.mirivio.ui.theme.BackgroundDarkSecondary
import com.mirivio.ui.theme.BackgroundLight
import com.mirivio.ui.theme.Black12
import com.mirivio.ui.theme.Black16
import com.mirivio.ui.theme.Black42
import com.mirivio.ui.theme.Black64
import com.mirivio.ui.theme.Black8
import com.mirivio.ui.theme.Black100
import com.mirivio.ui.theme.Error10
import com.mirivio.ui.theme.ErrorDark
import com.mirivio.ui.theme.ErrorDarkRed
import com.mirivio.ui.theme.KoboDarkMode
import com.mirivio.ui.theme.LocalAudioPlayerThemeComposition
import com.mirivio.ui.theme.LocalAudioPlayerTimePluralResources
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerButtonColourScheme
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerOverlayColourScheme
import com.mirivio.ui.theme.LocalKoboButtonColourSchemes
import com.mirivio.ui.theme.LocalKoboCheckboxColourScheme
import com.mirivio.ui.theme.LocalKoboChipStyle
import com.mirivio.ui.theme.LocalKoboDarkMode
import com.mirivio.ui.theme.LocalKoboDecorationColourScheme
import com.mirivio.ui.theme.LocalKoboErrorIconColourScheme
import com.mirivio.ui.theme.LocalKoboMessagingSchemes
import com.mirivio.ui.theme.LocalKoboNavigationBarItemColourScheme
import com.mirivio.ui.theme.LocalKoboRadioButtonColourSchemes
import com.mirivio.ui.theme.LocalKoboSliderColourScheme
import com.mirivio.ui.theme.LocalKoboSnackbarColourScheme
import com.mirivio.ui.theme.LocalKoboTextColorScheme
import com.mirivio.ui.theme.DarkKoboTextColorScheme
import com.mirivio.ui.theme.LightKoboTextColorScheme
import com.mirivio.ui.theme.PrimaryKoboRed
import com.mirivio.ui.theme.TolinoBlueDark
import com.mirivio.ui.theme.TolinoBlueLight
import com.mirivio.ui.theme.White100
import com.mirivio.ui.theme.White16
import com.mirivio.ui.theme.White32
import com.mirivio.ui.theme.White64
import com.mirivio.ui.theme.White90
import com.mirivio.ui.tolino.theme.schemes.getAudioPlayerButtonColourScheme
import com.mirivio.ui.tolino.theme.schemes.getAudioPlayerTimePluralResources
import com.mirivio.ui.tolino.theme.schemes.getCheckboxScheme
import com.mirivio.ui.tolino.theme.schemes.getErrorIconScheme
import com.mirivio.ui.tolino.theme.schemes.getMessagingSchemes
import com.mirivio.ui.tolino.theme.schemes.getNavigationBarItemColourScheme
import com.mirivio.ui.tolino.theme.schemes.getOverlayScheme
import com.mirivio.ui.tolino.theme.schemes.getSnackbarScheme
import com.mirivio.ui.tolino.theme.schemes.getTolinoAudioPlayerThemeComposition
import com.mirivio.ui.tolino.theme.schemes.getTolinoButtonSchemes
import com.mirivio.ui.tolino.theme.schemes.getTolinoChipStyle
import com.mirivio.ui.tolino.theme.schemes.getTolinoColorScheme
import com.mirivio.ui.tolino.theme.schemes.getTolinoSliderColorScheme
import com.mirivio.ui.theme.getRadioButtonScheme

/**
 * Dark palette: primary and its container keep the same colours as the light palette. Secondary
 * and tertiary swap black and white relative to the light palette. Surface is Black100 while
 * background and every surfaceContainer level use the BackgroundDark pair, so cards sit darker
 * than the screen behind them.
 */
private val TolinoDarkColorScheme = darkColorScheme(
  primary = TolinoBlueDark,
  onPrimary = White100,
  primaryContainer = TolinoBlueLight,
  onPrimaryContainer = TolinoBlueDark,
  inversePrimary = TolinoBlueDark,
  secondary = White100,
  onSecondary = Black100,
  secondaryContainer = White90,
  onSecondaryContainer = Black100,
  tertiary = Black100,
  onTertiary = White100,
  tertiaryContainer = Black8,
  onTertiaryContainer = Black100,
  background = BackgroundDark,
  onBackground = White100,
  surface = Black100,
  onSurface = White100,
  onSurfaceVariant = White64,
  inverseSurface = White100,
  inverseOnSurface = Black100,
  error = ErrorDark,
  onError = ErrorDarkRed,
  errorContainer = ErrorDark,
  onErrorContainer = ErrorDarkRed,
  outline = White16,
  outlineVariant = White32,
  scrim = Black42,
  surfaceBright = BackgroundDarkSecondary,
  surfaceContainer = BackgroundDark,
  surfaceContainerHigh = BackgroundDarkSecondary,
  surfaceContainerHighest = BackgroundDarkSecondary,
  surfaceContainerLow = BackgroundDark,
  surfaceContainerLowest = BackgroundDark,
  surfaceDim = BackgroundDark,
)

/**
 * Light palette: background and surface are both White100, while every surfaceContainer level and
 * surfaceDim share BackgroundLight. Raised containers therefore do not step through distinct tones
 * here.
 */
private val TolinoLightColorScheme = lightColorScheme(
  primary = TolinoBlueDark,
  onPrimary = White100,
  primaryContainer = TolinoBlueLight,
  onPrimaryContainer = TolinoBlueDark,
  inversePrimary = TolinoBlueDark,
  secondary = Black100,
  onSecondary = White100,
  secondaryContainer = Black8,
  onSecondaryContainer = Black100,
  tertiary = White100,
  onTertiary = Black100,
  tertiaryContainer = White90,
  onTertiaryContainer = Black100,
  background = White100,
  onBackground = Black100,
  surface = White100,
  onSurface = Black100,
  onSurfaceVariant = Black64,
  inverseSurface = Black100,
  inverseOnSurface = White100,
  error = Error10,
  onError = PrimaryKoboRed,
  errorContainer = Error10,
  onErrorContainer = PrimaryKoboRed,
  outline = Black16,
  outlineVariant = Black12,
  scrim = Black16,
  surfaceBright = White100,
  surfaceContainer = BackgroundLight,
  surfaceContainerHigh = BackgroundLight,
  surfaceContainerHighest = BackgroundLight,
  surfaceContainerLow = BackgroundLight,
  surfaceContainerLowest = BackgroundLight,
  surfaceDim = BackgroundLight,
)

/**
 * Callers normally pass only content. darkTheme follows the system setting unless overridden.
 * highContrast defaults to false.
 */
@Composable
fun TolinoTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  highContrast: Boolean = false,
  content: @Composable () -> Unit,
) {
  // High contrast is rendered with the dark palette
  val darkMode = darkTheme || highContrast
  // For example, darkTheme = false with highContrast = true still gives darkMode = true, so
  // TolinoDarkColorScheme is chosen here.
  val colorScheme = if (darkMode) TolinoDarkColorScheme else TolinoLightColorScheme
  // The text scheme is chosen from the same darkMode flag, so it always matches the Material
  // palette above.
  val textColorScheme = if (darkMode) DarkKoboTextColorScheme else LightKoboTextColorScheme

  // The body of TolinoTheme runs on each recomposition, so the window changes below are reapplied
  // every time.
  val context = LocalContext.current
  // The status bar is only touched when the context is itself an Activity. A wrapping context, or
  // a context with no window, skips this block and leaves the bar unchanged.
  if (context is Activity) {
    val window = context.window
    // The insets controller is what lets the status bar icon tint be switched below.
    val insetsController = WindowCompat.getInsetsController(window, window.decorView)
    // The status bar takes the scheme's background colour: White100 in light mode, BackgroundDark
    // in dark mode.
    window.statusBarColor = colorScheme.background.toArgb()
    // Light mode asks for dark status bar icons on the white bar. Dark mode, including high
    // contrast, asks for light icons on the dark bar.
    insetsController.isAppearanceLightStatusBars = !darkMode
  }

  // Every mode-dependent scheme getter receives the same darkMode flag, keeping buttons, chips,
  // sliders, navigation and the audiobook player consistent. The audio player theme composition,
  // the time plural resources and the audiobook icon set take no argument, so they are identical
  // in both modes.
  CompositionLocalProvider(
    LocalKoboDarkMode provides KoboDarkMode(darkMode),
    LocalKoboTextColorScheme provides textColorScheme,
    LocalKoboButtonColourSchemes provides getTolinoButtonSchemes(darkMode),
    LocalKoboMessagingSchemes provides getMessagingSchemes(darkMode),
    LocalKoboSnackbarColourScheme provides getSnackbarScheme(darkMode),
    LocalKoboErrorIconColourScheme provides getErrorIconScheme(darkMode),
    LocalKoboNavigationBarItemColourScheme provides getNavigationBarItemColourScheme(darkMode),
    LocalKoboDecorationColourScheme provides getTolinoColorScheme(darkMode),
    LocalKoboRadioButtonColourSchemes provides getRadioButtonScheme(darkMode),
    LocalKoboCheckboxColourScheme provides getCheckboxScheme(darkMode),
    LocalKoboChipStyle provides getTolinoChipStyle(darkMode),
    LocalKoboSliderColourScheme provides getTolinoSliderColorScheme(darkMode),
    LocalAudioPlayerThemeComposition provides getTolinoAudioPlayerThemeComposition(),
    LocalKoboAudiobookIconSet provides KoboAudiobookIconsTolino,
    LocalKoboAudiobookPlayerButtonColourScheme provides getAudioPlayerButtonColourScheme(darkMode),
    LocalKoboAudiobookPlayerOverlayColourScheme provides getOverlayScheme(darkMode),
    LocalAudioPlayerTimePluralResources provides getAudioPlayerTimePluralResources(),
  ) {
    // MaterialTheme sits inside the provider so the content can read the custom locals and
    // MaterialTheme.colorScheme together. Typography is fixed and does not change with darkMode.
    MaterialTheme(
      colorScheme = colorScheme,
      typography = TolinoTypography,
      content = content,
    )
  }
}
