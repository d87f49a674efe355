/*
 * Background colour of the audiobook player's overlays (mini player, seek overlay).
 */
package com.mirivio.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

data class KoboAudiobookPlayerOverlayColourScheme(
    val background: Color
)

val LocalKoboAudiobookPlayerOverlayColourScheme = staticCompositionLocalOf {
    KoboAudiobookPlayerOverlayColourScheme(BackgroundDark)
}
