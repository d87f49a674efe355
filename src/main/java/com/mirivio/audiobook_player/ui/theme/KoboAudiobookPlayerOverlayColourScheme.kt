package com.mirivio.audiobook_player.ui.theme

import androidx.compose.ui.graphics.Color
import com.mirivio.ui.theme.BackgroundDark
import com.mirivio.ui.theme.KoboAudiobookPlayerOverlayColourScheme

// In dark theme backgroundColour gives way to the dark background.
fun getOverlayKoboScheme(backgroundColour: Color, useDarkTheme: Boolean): KoboAudiobookPlayerOverlayColourScheme =
    if (useDarkTheme) KoboAudiobookPlayerOverlayColourScheme(BackgroundDark)
    else KoboAudiobookPlayerOverlayColourScheme(backgroundColour)
