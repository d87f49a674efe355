/*
 * Slider colours by position: White100 twice and White24 in dark mode; TolinoBlueDark twice and
 * Black12 in light mode.
 */
package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.Black12
import com.mirivio.ui.theme.KoboSliderColourScheme
import com.mirivio.ui.theme.TolinoBlueDark
import com.mirivio.ui.theme.White100
import com.mirivio.ui.theme.White24

fun getTolinoSliderColorScheme(isDarkMode: Boolean): KoboSliderColourScheme =
    if (isDarkMode) KoboSliderColourScheme(White100, White100, White24)
    else KoboSliderColourScheme(TolinoBlueDark, TolinoBlueDark, Black12)
