/*
 * Chooses Tolino player button colours by dark mode: a TolinoBlueDark fill with a White100 icon in
 * light mode, and TolinoBlueLight with Black100 in dark mode. Both schemes are built once and
 * shared across calls.
 */
package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.Black100
import com.mirivio.ui.theme.KoboAudiobookPlayerButtonColourScheme
import com.mirivio.ui.theme.TolinoBlueDark
import com.mirivio.ui.theme.TolinoBlueLight
import com.mirivio.ui.theme.White100

private val playerButtonTolinoColourScheme = KoboAudiobookPlayerButtonColourScheme(TolinoBlueDark, White100)

private val playerButtonTolinoColourDarkScheme = KoboAudiobookPlayerButtonColourScheme(TolinoBlueLight, Black100)

fun getAudioPlayerButtonColourScheme(isDarkMode: Boolean): KoboAudiobookPlayerButtonColourScheme =
    if (isDarkMode) playerButtonTolinoColourDarkScheme else playerButtonTolinoColourScheme
