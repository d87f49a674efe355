/*
 * Holds an AudioPlayerTheme privately; only this module can construct it.
 */
package com.mirivio.audiobook_player.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.mirivio.audiobook_player.domain.theme_data.AudioPlayerTheme

data class AudiobookPlayerThemeScheme internal constructor(private val theme: AudioPlayerTheme)

/*
 * Supplies the audiobook player theme scheme to Compose, with a factory that wraps a chosen theme
 * in a scheme.
 */

/**
 * The static composition local falls back to the KOBO theme when nothing is provided higher in the
 * tree.
 */
val LocalAudiobookPlayerThemeScheme = staticCompositionLocalOf {
    getAudiobookPlayerThemeScheme(AudioPlayerTheme.KOBO)
}

fun getAudiobookPlayerThemeScheme(theme: AudioPlayerTheme): AudiobookPlayerThemeScheme {
    return AudiobookPlayerThemeScheme(
        theme = theme,
    )
}
