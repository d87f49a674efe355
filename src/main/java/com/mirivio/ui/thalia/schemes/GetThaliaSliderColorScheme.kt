/*
 * Slider colours by position: White100, TaliaPrimaryDark and White24 in dark mode;
 * TaliaPrimaryLight for the first two and Black12 in light mode.
 */
package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.theme.Black12
import com.mirivio.ui.theme.KoboSliderColourScheme
import com.mirivio.ui.theme.TaliaPrimaryDark
import com.mirivio.ui.theme.TaliaPrimaryLight
import com.mirivio.ui.theme.White100
import com.mirivio.ui.theme.White24

fun getThaliaSliderColorScheme(isDark: Boolean): KoboSliderColourScheme =
    if (isDark) KoboSliderColourScheme(White100, TaliaPrimaryDark, White24)
    else KoboSliderColourScheme(TaliaPrimaryLight, TaliaPrimaryLight, Black12)
