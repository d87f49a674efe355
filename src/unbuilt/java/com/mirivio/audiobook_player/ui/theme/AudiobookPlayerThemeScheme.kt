/*
 * Holds an AudioPlayerTheme privately; only this module can construct it.
 */
package com.mirivio.audiobook_player.ui.theme

import com.mirivio.audiobook_player.domain.theme_data.AudioPlayerTheme

data class AudiobookPlayerThemeScheme internal constructor(private val theme: AudioPlayerTheme)
