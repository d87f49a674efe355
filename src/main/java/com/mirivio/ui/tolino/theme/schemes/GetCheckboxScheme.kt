/*
 * Checkbox colours by position: White100, White100 and Black100 in dark mode; PrimaryKoboRed,
 * Black42 and White100 in light mode.
 */
package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.Black100
import com.mirivio.ui.theme.Black42
import com.mirivio.ui.theme.KoboCheckboxColourScheme
import com.mirivio.ui.theme.PrimaryKoboRed
import com.mirivio.ui.theme.White100

fun getCheckboxScheme(isDarkMode: Boolean): KoboCheckboxColourScheme =
    if (isDarkMode) KoboCheckboxColourScheme(White100, White100, Black100)
    else KoboCheckboxColourScheme(PrimaryKoboRed, Black42, White100)
