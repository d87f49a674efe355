/*
 * Dark mode colours the error icon White100, and light mode passes null in that slot.
 */
package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.theme.KoboErrorIconColourScheme
import com.mirivio.ui.theme.White100

fun getErrorIconScheme(isDark: Boolean): KoboErrorIconColourScheme =
    if (isDark) KoboErrorIconColourScheme(White100) else KoboErrorIconColourScheme(null)
