/*
 * Builds Thalia checkbox colours by position, as a new instance on each call: White100, White100
 * and Black100 in dark mode; TaliaPrimaryLight, Black42 and White100 in light mode.
 */
package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.theme.Black100
import com.mirivio.ui.theme.Black42
import com.mirivio.ui.theme.KoboCheckboxColourScheme
import com.mirivio.ui.theme.TaliaPrimaryLight
import com.mirivio.ui.theme.White100

fun getCheckboxScheme(isDark: Boolean): KoboCheckboxColourScheme =
    if (isDark) KoboCheckboxColourScheme(White100, White100, Black100)
    else KoboCheckboxColourScheme(TaliaPrimaryLight, Black42, White100)
