/*
 * Picks the Thalia audiobook player button colours by dark mode. Light mode uses a
 * TaliaPrimaryLight fill with a White100 icon, and dark mode uses TaliaPrimaryDark with Black100.
 * Both schemes are built once, so every call returns a shared instance.
 */
package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.theme.Black100
import com.mirivio.ui.theme.KoboAudiobookPlayerButtonColourScheme
import com.mirivio.ui.theme.TaliaPrimaryDark
import com.mirivio.ui.theme.TaliaPrimaryLight
import com.mirivio.ui.theme.White100

private val playerButtonTaliaColourScheme = KoboAudiobookPlayerButtonColourScheme(TaliaPrimaryLight, White100)

private val playerButtonTaliaColourDarkScheme = KoboAudiobookPlayerButtonColourScheme(TaliaPrimaryDark, Black100)

fun getAudioPlayerButtonColourScheme(isDark: Boolean): KoboAudiobookPlayerButtonColourScheme =
    if (isDark) playerButtonTaliaColourDarkScheme else playerButtonTaliaColourScheme
