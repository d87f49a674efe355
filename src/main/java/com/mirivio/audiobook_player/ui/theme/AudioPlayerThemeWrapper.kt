/*
 * Wraps composable content in the brand theme picked by an AudioPlayerTheme value. The theme's
 * player scheme is provided outermost, so content under every branch can read it. THALIA and
 * TOLINO use their own themes. Any other value falls back to KoboTheme, with overlay and button
 * colours built from the decoration colour and dark mode, plus time plural resources.
 */
package com.mirivio.audiobook_player.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

import com.mirivio.audiobook_player.domain.theme_data.AudioPlayerTheme
import com.mirivio.ui.thalia.ThaliaTheme
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalAudioPlayerTimePluralResources
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerButtonColourScheme
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerOverlayColourScheme
import com.mirivio.ui.theme.LocalKoboDarkMode
import com.mirivio.ui.tolino.theme.TolinoTheme

@Composable
fun AudioPlayerThemeWrapper(
  theme: AudioPlayerTheme,
  decorationColour: Color,
  invoke: @Composable () -> Unit,
) {
  CompositionLocalProvider(
    LocalAudiobookPlayerThemeScheme provides getAudiobookPlayerThemeScheme(theme)
  ) {
    // The else branch catches every theme other than THALIA and TOLINO, so those two never get the
    // Kobo overlay, button or plural locals.
    when (theme) {
      AudioPlayerTheme.THALIA -> ThaliaTheme { invoke() }
      AudioPlayerTheme.TOLINO -> TolinoTheme { invoke() }
      else -> KoboTheme {
        // Read inside KoboTheme's content, so it sees the LocalKoboDarkMode value in scope there.
        val darkMode = LocalKoboDarkMode.current.isDarkMode
        CompositionLocalProvider(
          LocalKoboAudiobookPlayerOverlayColourScheme provides getOverlayKoboScheme(decorationColour, darkMode),
          LocalKoboAudiobookPlayerButtonColourScheme provides getButtonColourScheme(decorationColour, darkMode),
          LocalAudioPlayerTimePluralResources provides getAudioPlayerTimePluralResources()
        ) {
          invoke()
        }
      }
    }
  }
}
