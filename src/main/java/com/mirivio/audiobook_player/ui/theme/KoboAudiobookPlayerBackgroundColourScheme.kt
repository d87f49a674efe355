/*
 * Immutable value holding one background colour, compared and copied as a data class.
 */
package com.mirivio.audiobook_player.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboAudiobookPlayerBackgroundColourScheme(val background: Color)
