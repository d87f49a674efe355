/*
 * Light mode backs the player overlays with TaliaPrimaryDark and dark mode with BackgroundDark,
 * the same colour the overlay CompositionLocal defaults to. Both schemes are built once.
 */
package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.theme.BackgroundDark
import com.mirivio.ui.theme.KoboAudiobookPlayerOverlayColourScheme
import com.mirivio.ui.theme.TaliaPrimaryDark

private val overlayColourScheme = KoboAudiobookPlayerOverlayColourScheme(TaliaPrimaryDark)

private val overlayColourDarkScheme = KoboAudiobookPlayerOverlayColourScheme(BackgroundDark)

fun getOverlayScheme(isDark: Boolean): KoboAudiobookPlayerOverlayColourScheme =
    if (isDark) overlayColourDarkScheme else overlayColourScheme
