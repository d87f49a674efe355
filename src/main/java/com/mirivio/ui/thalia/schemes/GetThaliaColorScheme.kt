/*
 * Every one of the seven decoration slots gets a single colour, TaliaPrimaryDark in dark mode and
 * White100 in light mode, and a new scheme is built on each call.
 */
package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.theme.KoboDecorationColourScheme
import com.mirivio.ui.theme.TaliaPrimaryDark
import com.mirivio.ui.theme.White100

fun getThaliaColorScheme(isDark: Boolean): KoboDecorationColourScheme =
    if (isDark) KoboDecorationColourScheme(
        TaliaPrimaryDark, TaliaPrimaryDark, TaliaPrimaryDark, TaliaPrimaryDark,
        TaliaPrimaryDark, TaliaPrimaryDark, TaliaPrimaryDark
    ) else KoboDecorationColourScheme(
        White100, White100, White100, White100, White100, White100, White100
    )
