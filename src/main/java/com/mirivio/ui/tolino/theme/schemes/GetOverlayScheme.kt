/*
 * Overlay background by dark mode: TolinoBlueLight in light mode and BackgroundDark in dark mode,
 * which matches the CompositionLocal default. Both schemes are created once.
 */
package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.BackgroundDark
import com.mirivio.ui.theme.KoboAudiobookPlayerOverlayColourScheme
import com.mirivio.ui.theme.TolinoBlueLight

private val overlayColourScheme = KoboAudiobookPlayerOverlayColourScheme(TolinoBlueLight)

private val overlayColourDarkScheme = KoboAudiobookPlayerOverlayColourScheme(BackgroundDark)

fun getOverlayScheme(isDarkMode: Boolean): KoboAudiobookPlayerOverlayColourScheme =
    if (isDarkMode) overlayColourDarkScheme else overlayColourScheme
