/*
 * Radio buttons get one colour: White100 in dark mode and TaliaPrimaryLight in light mode.
 */
package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.theme.KoboRadioButtonColourScheme
import com.mirivio.ui.theme.TaliaPrimaryLight
import com.mirivio.ui.theme.White100

fun getRadioButtonScheme(isDark: Boolean): KoboRadioButtonColourScheme =
    if (isDark) KoboRadioButtonColourScheme(White100) else KoboRadioButtonColourScheme(TaliaPrimaryLight)
