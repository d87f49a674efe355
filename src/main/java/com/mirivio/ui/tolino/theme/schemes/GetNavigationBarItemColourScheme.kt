/*
 * Seven navigation bar item colours by position, with the third always Color.Transparent. Dark
 * mode pairs White100, White64 and White16. Light mode uses PrimaryKoboRed twice, then Black100,
 * Black64 and Black16 twice, which is the Thalia layout with Kobo red in place of
 * TaliaPrimaryDark.
 */
package com.mirivio.ui.tolino.theme.schemes

import androidx.compose.ui.graphics.Color
import com.mirivio.ui.theme.Black100
import com.mirivio.ui.theme.Black16
import com.mirivio.ui.theme.Black64
import com.mirivio.ui.theme.KoboNavigationBarItemColourScheme
import com.mirivio.ui.theme.PrimaryKoboRed
import com.mirivio.ui.theme.White100
import com.mirivio.ui.theme.White16
import com.mirivio.ui.theme.White64

fun getNavigationBarItemColourScheme(isDarkMode: Boolean): KoboNavigationBarItemColourScheme =
    if (isDarkMode) KoboNavigationBarItemColourScheme(
        White100, White100, Color.Transparent, White64, White64, White16, White16
    ) else KoboNavigationBarItemColourScheme(
        PrimaryKoboRed, PrimaryKoboRed, Color.Transparent, Black100, Black64, Black16, Black16
    )
