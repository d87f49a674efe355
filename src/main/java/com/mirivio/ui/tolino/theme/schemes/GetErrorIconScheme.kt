/*
 * The error icon gets White100 in dark mode and a null colour in light mode.
 */
package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.KoboErrorIconColourScheme
import com.mirivio.ui.theme.White100

fun getErrorIconScheme(isDarkMode: Boolean): KoboErrorIconColourScheme =
    if (isDarkMode) KoboErrorIconColourScheme(White100) else KoboErrorIconColourScheme(null)
