package com.mirivio.android.frankie.audiobook_player.impl

import com.mirivio.audiobook_player.domain.theme_data.AudioPlayerTheme
import com.mirivio.audiobook_player.domain.theme_data.SelectedAudioPlayerTheme
import javax.inject.Inject

/**
 * The audiobook player theme of this app: the Kobo one.
 */
class LegacyAudiobookPlayerThemeImpl @Inject constructor() : SelectedAudioPlayerTheme {
    override fun getCurrentTheme(): AudioPlayerTheme = AudioPlayerTheme.KOBO
}
