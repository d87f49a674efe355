package com.mirivio.audiobook_player.ui.theme

import androidx.compose.ui.graphics.Color
import com.mirivio.ui.theme.Black100
import com.mirivio.ui.theme.KoboAudiobookPlayerButtonColourScheme
import com.mirivio.ui.theme.White100

// In dark theme the button takes the cover's background colour; in light theme it is white.
fun getButtonColourScheme(backgroundColor: Color, isDarkTheme: Boolean): KoboAudiobookPlayerButtonColourScheme =
    if (isDarkTheme) KoboAudiobookPlayerButtonColourScheme(backgroundColor, Black100)
    else KoboAudiobookPlayerButtonColourScheme(White100, Black100)
